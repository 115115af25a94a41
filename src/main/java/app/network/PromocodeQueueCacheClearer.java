/*
 * Hooked to a request queue's finish event, it clears that queue's cache after every finished
 * request and then stops the queue until something starts it again.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

public class PromocodeQueueCacheClearer implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public PromocodeQueueCacheClearer(PromocodeActivity activity, RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        queue.getCache().clear();
        queue.stop();
    }
}
