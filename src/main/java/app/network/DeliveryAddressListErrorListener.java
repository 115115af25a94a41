/*
 * Error side of the delivery picker's address fetch. DeliveryAddressListResponseListener resets
 * the same flag before parsing, so the flag reads 0 after either outcome.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;

public class DeliveryAddressListErrorListener implements Response.ErrorListener {
    public final SetDeliveryLocationActivity activity;
    public DeliveryAddressListErrorListener(SetDeliveryLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the loading flag is reset; the address list and adapter keep whatever they held.
        activity.addressesLoaded = 0;
    }
}
