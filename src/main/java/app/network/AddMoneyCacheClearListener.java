/*
 * Clears the queue's cache and then stops the queue after a request in the add-money flow
 * finishes. The activity parameter is ignored.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

public class AddMoneyCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public AddMoneyCacheClearListener(AddMoneyActivity activity, RequestQueue queue) {

        this.queue = queue;

    }

    @Override
    public void onRequestFinished(Request<Object> request) {

        // Each cached response on this queue is removed, and a stopped queue sends nothing more
        // until it is started again.
        queue.getCache().clear();
        queue.stop();

    }


}
