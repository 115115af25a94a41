/*
 * One request type serves two screens: each constructor copies that screen's userId at build time,
 * and getParams sends it as cd_id.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.AddresslistActivity;
import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the user's saved addresses, for the address list and for the delivery picker.
 */
public class AddressListRequest extends StringRequest {

    /**
     * Copied rather than read from the activity later, so a userId change after construction is
     * not sent, and the request keeps no activity reference.
     */
    public final String userId;

    public AddressListRequest(AddresslistActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.userId = activity.userId;
    }

    public AddressListRequest(SetDeliveryLocationActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.userId = activity.userId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The same key that AccountDetailsRequest and OffersListRequest use for the user id.
        params.put("cd_id", userId);
        return params;
    }
}
