package app.network;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;

public class DeliveryLocationResponseListener implements Response.Listener {
   public final SaveDeliveryLocationActivity activity;

   public DeliveryLocationResponseListener(SaveDeliveryLocationActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object o) {
      String response = (String) o;
      ProgressDialog dialog = this.activity.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      String[] parts = response.split("~@~");
      Toast.makeText(this.activity, parts[1].trim(), Toast.LENGTH_SHORT).show();
      if (parts[0].equalsIgnoreCase("0")) {
         this.activity.onBackPressed();
      }

   }
}
