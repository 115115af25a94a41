/*
 * Empties the cache of its request queue and stops the queue as soon as a request on it finishes.
 * The activity argument is taken but not kept.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.AboutUsActivity;

public class AboutUsCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {
    public final RequestQueue queue;

    public AboutUsCacheClearListener(AboutUsActivity activity, RequestQueue queue) {

        this.queue = queue;

    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        // Clearing the whole cache drops every cached response on the queue, not just the one for
        // this request. Stopping halts the queue's dispatchers, so it serves no more requests
        // until started again.
        queue.getCache().clear();
        queue.stop();

    }
}
