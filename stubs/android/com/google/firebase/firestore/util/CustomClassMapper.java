/*
 * Stand-in for Cloud Firestore's object mapper (com.google.firebase:firebase-firestore, not
 * served; c_2 and b are obfuscated names): c_2 is the field path being mapped, b makes the error
 * that names it.
 */
package com.google.firebase.firestore.util;

public class CustomClassMapper {
    public static class c_2 {
        private final String path;

        public c_2(String path) {
            this.path = path;
        }
    }

    public static RuntimeException b(c_2 where, String reason) {
        String message = "Could not deserialize object. " + reason;
        if (where.path.length() > 0) {
            message += " (found in field '" + where.path + "')";
        }
        return new RuntimeException(message);
    }
}
