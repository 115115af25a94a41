/*
 * Handles a failed referral request by logging it and closing the progress dialog if it is
 * showing.
 */
package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.ReferralActivity;

public class ReferralErrorListener implements Response.ErrorListener {
   public final ReferralActivity activity;

   public ReferralErrorListener(ReferralActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      // The error's string form is used as the log tag and "error" as the message; a null error
      // gives the tag "null".
      Log.d(String.valueOf(error), "error");
      ProgressDialog dialog = this.activity.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }
   }
}
