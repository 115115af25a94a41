/*
 * After any request in the queue finishes, clears the queue's cache and stops the queue, so it
 * processes nothing more until it is started again.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import in.peldeto.freschopsbar.Activities.LoginActivity;

public class LoginQueueFinishedListener implements RequestQueue.RequestFinishedListener<Object> {
   public final RequestQueue queue;

   public LoginQueueFinishedListener(LoginActivity activity, RequestQueue queue) {
      this.queue = queue;
   }

   @Override
   public void onRequestFinished(Request<Object> request) {
      this.queue.getCache().clear();
      this.queue.stop();
   }
}
