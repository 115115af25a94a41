/*
 * Runs when any request on its queue finishes. It wipes the queue's response cache and stops the
 * queue, so later requests wait for a restart and never come from cache.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

public class PromocodeCacheClearer implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public PromocodeCacheClearer(PromocodeActivity activity, RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        queue.getCache().clear();
        queue.stop();
    }
}
