/*
 * Volley request whose body sends the PromocodeActivity's user id as cd_id and its amountProduct
 * as total_amount, both read from the activity when the body is built.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the promo codes on offer to the user for the cart amount.
 */
public class OffersListRequest extends StringRequest {

    public final PromocodeActivity activity;

    public OffersListRequest(PromocodeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cd_id", activity.userId);
        // amountProduct is sent as the text the activity holds, with no formatting or number
        // check.
        params.put("total_amount", activity.amountProduct);
        return params;
    }
}
