/*
 * After each finished request this clears the queue's stored responses and stops the queue. The
 * profile activity argument goes unused.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.ProfileActivity;

public class ProfileQueueCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public ProfileQueueCacheClearListener(ProfileActivity activity, RequestQueue queue) {

        this.queue = queue;

    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        // Every cached entry on the queue is dropped, and stopping it means no later request is
        // dispatched until it is started again.
        queue.getCache().clear();
        queue.stop();

    }


}
