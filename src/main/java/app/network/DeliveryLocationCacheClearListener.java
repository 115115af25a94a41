/*
 * Clears the whole response cache and stops the queue once a request for the delivery location
 * screen finishes. The activity it receives is not stored.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;

public class DeliveryLocationCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue queue;

    public DeliveryLocationCacheClearListener(SetDeliveryLocationActivity activity, RequestQueue queue) {

        this.queue = queue;

    }

    @Override
    public void onRequestFinished(Request<Object> request) {

        // The order matters little, since both act on the same queue. After stop, no later request
        // on this queue is dispatched until it is started again.
        queue.getCache().clear();
        queue.stop();

    }


}
