/*
 * Builds the form body for the login/register call. Email, referral code and login step are read
 * from the activity when Volley asks for params, not when the request is built, so their current
 * values are sent.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.LoginActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterRequest extends StringRequest {
   public final LoginActivity activity;

   public final String userName;
   public final String userId;

   public LoginRegisterRequest(LoginActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userName, String userId) {
      super(method, url, listener, errorListener);
      this.activity = activity;
      this.userName = userName;
      this.userId = userId;
   }

   @Override
   public Map<String, String> getParams() {
      HashMap<String, String> params = new HashMap<>();
      params.put("user_email", this.activity.emailAddress);
      params.put("user_name", this.userName);
      params.put("user_image", "");
      params.put("user_id", this.userId);
      params.put("referral_id", this.activity.referralCode);
      params.put("google_facebook", "normal");
      params.put("web_app", "App");

      try {
         // A token that is Java null throws here and is caught below, and the literal text "null"
         // in any case is treated the same way, so both send "0".
         if (Globellink.Global_Token.equalsIgnoreCase("null")) {
            params.put("token", "0");
         } else {
            params.put("token", Globellink.Global_Token);
         }
      } catch (NullPointerException e) {
         params.put("token", "0");
      }

      // The current step number is sent as the flag, so the server sees which step this call
      // belongs to.
      params.put("flag", String.valueOf(this.activity.loginStep));
      return params;
   }
}
