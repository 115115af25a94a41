/*
 * A string request that saves a delivery address. Its form fields are read from the save activity
 * and from the global token at the time Volley builds the body. The update status passed to the
 * constructor is sent along with the address, location and user fields.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

public class DeliveryLocationSaveRequest extends StringRequest {

    public final String updateStatus;
    public final SaveDeliveryLocationActivity activity;

    public DeliveryLocationSaveRequest(SaveDeliveryLocationActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String updateStatus) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.updateStatus = updateStatus;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("update_status", updateStatus);
        params.put("addressEdit_str", activity.address);
        params.put("state_str", activity.state);
        params.put("pincode_str", activity.postalCode);
        params.put("city_name_str", activity.city);
        params.put("country_name_str", activity.country);
        params.put("longitude_str", activity.longitudeText);
        params.put("latitude_str", activity.latitudeText);
        params.put("flatNoEdit_str", activity.flatNo);
        params.put("landmark_str", activity.landmark);
        // The address type and the address id to update travel under the names the server expects,
        // which differ from the activity field names.
        params.put("otherAddressHeaderEt_str", activity.addressType);
        params.put("update_ca_id", activity.caId);
        params.put("cd_id", activity.userId);
        // A missing token (null, which throws on equalsIgnoreCase) and the literal text "null"
        // both become "0", so the token field is always present.
        try {
            if (Globellink.Global_Token.equalsIgnoreCase("null")) {
                params.put("token", "0");
            } else {
                params.put("token", Globellink.Global_Token);
            }
        } catch (NullPointerException e) {
            params.put("token", "0");
        }
        return params;
    }
}
