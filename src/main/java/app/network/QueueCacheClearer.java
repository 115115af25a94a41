/*
 * Finish listener for the add-money queue. Each finished request empties the queue's cache and
 * stops the queue, so further requests need the queue started again.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

public class QueueCacheClearer implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public QueueCacheClearer(AddMoneyActivity addMoneyActivity, RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        queue.getCache().clear();
        queue.stop();
    }
}
