/*
 * Handles a failed login request: it closes the progress dialog, resets the activity's request
 * counter and logs the error message.
 */
package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.LoginActivity;


public class LoginErrorListener implements Response.ErrorListener {
   public final LoginActivity activity;

   public LoginErrorListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      ProgressDialog dialog = this.activity.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      // Reset here just as in the success handler, so a failure does not leave the counter at a
      // nonzero value.
      this.activity.requestCount = 0;
      Log.d("log_data", new StringBuilder("onResponse: ").append(error.getMessage()).toString());
   }
}
