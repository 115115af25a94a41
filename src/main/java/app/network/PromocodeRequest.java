/*
 * Volley request whose form body sends a coupon code with the user id and order amount. userId and
 * amountProduct are read from the activity when Volley builds the body, while the coupon name is
 * fixed when the request is constructed.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

import java.util.HashMap;
import java.util.Map;

public class PromocodeRequest extends StringRequest {

    public final PromocodeActivity activity;
    public final String couponName;

    public PromocodeRequest(PromocodeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String couponName) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.couponName = couponName;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cd_id", activity.userId);
        params.put("coupon_name", couponName);
        params.put("total_amount", activity.amountProduct);
        return params;
    }
}
