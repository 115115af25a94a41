package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;

public class DeliveryLocationErrorListener implements Response.ErrorListener {
   public DeliveryLocationErrorListener(SaveDeliveryLocationActivity activity) {
   }

   @Override
   public void onErrorResponse(VolleyError error) {
   }
}
