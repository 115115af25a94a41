/*
 * Builds the form body for the referral call, pairing the activity's user id with the referral
 * code given at construction.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.ReferralActivity;

import java.util.HashMap;
import java.util.Map;

public class ReferralRequest extends StringRequest {
   public final ReferralActivity activity;
   public final String referralCode;

   public ReferralRequest(ReferralActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String referralCode) {
      super(method, url, listener, errorListener);
      this.activity = activity;
      this.referralCode = referralCode;
   }

   @Override
   public Map<String, String> getParams() {
      HashMap<String, String> params = new HashMap<>();
      // userId is read when Volley asks for params, so the activity's value at send time is the
      // one used.
      params.put("cd_id", this.activity.userId);
      params.put("reffer_code", this.referralCode);
      return params;
   }
}
