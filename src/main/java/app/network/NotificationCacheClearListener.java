package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Clears the whole cache and stops the queue when a request finishes.
 */
public final class NotificationCacheClearListener implements RequestQueue.RequestFinishedListener<Object> {
    public final RequestQueue queue;

    public NotificationCacheClearListener(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void onRequestFinished(Request<Object> request) {
        queue.getCache().clear();
        queue.stop();
    }
}
