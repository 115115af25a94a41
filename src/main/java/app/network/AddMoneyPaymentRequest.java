/*
 * Builds the form body for a wallet top-up request sent through Volley. The request keeps the
 * AddMoneyActivity and reads its user, amount and payment fields only when Volley calls getParams,
 * so those fields must be filled in before the request is queued.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

public class AddMoneyPaymentRequest extends StringRequest {

    public final AddMoneyActivity addMoneyActivity;

    public AddMoneyPaymentRequest(AddMoneyActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.addMoneyActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("cd_user_id", addMoneyActivity.userId);
        params.put("buyer_email", addMoneyActivity.userEmail);
        params.put("buyer_phone", addMoneyActivity.userMobile);
        params.put("user_moblie_no", addMoneyActivity.userMobile);
        params.put("amount", addMoneyActivity.amount);
        params.put("description", "Wallet Payment");
        params.put("buyer_name", addMoneyActivity.userName);
        params.put("payment_id", addMoneyActivity.paymentId);
        params.put("cw_id", addMoneyActivity.defaultAmount);
        // A null Global_Token throws NullPointerException on equalsIgnoreCase and lands in the
        // catch. So a null token and the literal text "null" in any letter case both send token
        // "0".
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
