/*
 * Builds the form body for a Volley request that reports a payment by its payment_id and
 * transaction_id. Every value is read from the AddMoneyActivity when Volley asks for the body, not
 * when the request is constructed.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request carrying payment_id and razorpayOrderId as transaction_id, plus the same user, amount
 * and cw_id fields as AddMoneyPaymentRequest.
 */
public class AddMoneyVerifyRequest extends StringRequest {

    public final AddMoneyActivity addMoneyActivity;

    public AddMoneyVerifyRequest(AddMoneyActivity activity,int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.addMoneyActivity = activity;
    }


    /**
     * Unlike AddMoneyPaymentRequest, it sends no buyer_name, buyer_email, buyer_phone or
     * description. The token rule matches: a null token or the text "null" becomes "0".
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cw_id", addMoneyActivity.defaultAmount);
        params.put("payment_id", addMoneyActivity.paymentId);
        params.put("cd_user_id", addMoneyActivity.userId);
        params.put("amount", addMoneyActivity.amount);
        params.put("user_moblie_no", addMoneyActivity.userMobile);
        params.put("transaction_id", addMoneyActivity.razorpayOrderId);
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
