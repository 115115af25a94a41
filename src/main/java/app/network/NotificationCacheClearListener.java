package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Raw type so it can be registered for requests of any response type; each one clears the whole
 * cache.
 */
@SuppressWarnings("rawtypes")
public final class NotificationCacheClearListener implements RequestQueue.RequestFinishedListener {
    public final RequestQueue queue;

    public NotificationCacheClearListener(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void onRequestFinished(Request request) {
        queue.getCache().clear();
        queue.stop();
    }
}
