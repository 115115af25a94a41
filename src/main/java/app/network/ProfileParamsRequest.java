/*
 * A string request that sends the profile's email, full name, user id and session token from the
 * profile activity as form parameters.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.ProfileActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

public class ProfileParamsRequest extends StringRequest {

    public final ProfileActivity activity;


    public ProfileParamsRequest(ProfileActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;

    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_email", activity.email);
        params.put("full_name", activity.name);
        params.put("cd_id", activity.userId);
        // A null token throws on equalsIgnoreCase and, like the text "null", becomes "0", so the
        // token field is always set.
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
