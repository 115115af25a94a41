/*
 * Stand-in for a Cloud Firestore document (see FirebaseFirestore): set replaces its fields, get
 * reads them.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore.documents) {
            // A shallow copy: nested maps and lists stay shared with the caller, unlike Firestore,
            // which converts the whole value.
            firestore.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore.documents) {
            return Tasks.forResult(new DocumentSnapshot(firestore.documents.get(path)));
        }
    }
}
