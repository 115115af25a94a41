/*
 * Handles the server reply to a delivery-location save. The reply is split on the ~@~ separator,
 * the second part is toasted as the message, and a first part equal to 0 closes the screen through
 * back navigation.
 */
package app.network;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;
import in.peldeto.freschopsbar.R;

public class DeliveryLocationResponseListener implements Response.Listener<String> {
   public final SaveDeliveryLocationActivity activity;

   public DeliveryLocationResponseListener(SaveDeliveryLocationActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String response) {
      ProgressDialog dialog = this.activity.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      String[] parts = response.split("~@~");
      // Falls back to the generic error text when no separator is present; for example "0~@~Saved"
      // toasts "Saved", while "oops" toasts the generic string.
      Toast.makeText(this.activity, parts.length > 1 ? parts[1].trim() : this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
      // The status is compared without trimming, so " 0" does not match and the screen stays open.
      if (parts[0].equalsIgnoreCase("0")) {
         this.activity.onBackPressed();
      }

   }
}
