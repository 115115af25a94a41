/*
 * Handles a failed delivery-location save request from Volley by closing the activity's progress
 * dialog if one is up and then showing a generic error toast.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;
import in.peldeto.freschopsbar.R;

public class DeliveryLocationErrorListener implements Response.ErrorListener {
   public final SaveDeliveryLocationActivity activity;

   public DeliveryLocationErrorListener(SaveDeliveryLocationActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      // The dialog may never have been created or may already be closed, so both cases are checked
      // before dismissing.
      if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }
      Toast.makeText(this.activity, R.string.something_wrong, Toast.LENGTH_SHORT).show();
   }
}
