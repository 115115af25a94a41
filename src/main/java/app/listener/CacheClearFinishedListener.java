/*
 * Volley finish listener bound to one queue: when any request on it completes, it empties that
 * queue's cache and then stops the queue's dispatcher threads.
 */
package app.listener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Fragment.SearchFragment;

public class CacheClearFinishedListener implements RequestQueue.RequestFinishedListener<Object> {

    private final RequestQueue queue;

    public CacheClearFinishedListener(SearchFragment fragment, RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        queue.getCache().clear();
        queue.stop();
    }
}
