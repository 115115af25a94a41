/*
 * Removes every cached response from the queue and stops it after a request from the
 * save-delivery-location screen finishes. The activity parameter is unused here.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;

public class DeliveryQueueCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public DeliveryQueueCacheClearListener(SaveDeliveryLocationActivity activity, RequestQueue queue) {

        this.queue = queue;

    }

    @Override
    public void onRequestFinished(Request<Object> request) {

        // Clearing the cache first means any restart of this queue begins with no cached replies.
        // Stopping prevents further dispatch.
        queue.getCache().clear();
        queue.stop();

    }


}
