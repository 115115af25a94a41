/*
 * Handles the login server reply, whose status and payload are separated by ~@~. On status 0 the
 * action depends on the activity's loginStep: step 1 saves the returned profile, keeps the OTP and
 * advances to step 2, and step 3 saves the profile, marks the user logged in and opens Home. Any
 * other status toasts the server's message. The progress dialog and request counter are reset
 * first, whatever the outcome.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.messaging.FirebaseMessaging;

import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Activities.LoginActivity;
import in.peldeto.freschopsbar.R;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements Response.Listener<String> {
   public final LoginActivity activity;

   public LoginResponseListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String response) {
      ProgressDialog dialog = this.activity.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      this.activity.requestCount = 0;
      String[] parts = response.split("~@~");
      // The status is trimmed before comparing, so "0 " still counts as success; success at any
      // step other than 1 or 3 changes nothing.
      if (parts[0].trim().equalsIgnoreCase("0")) {
         if (this.activity.loginStep == 1) {
            try {
               // The payload is a JSON array whose first object holds the user record; a missing
               // key throws JSONException before apply is called and before loginStep moves on.
               JSONObject user = new JSONArray(parts[1]).getJSONObject(0);
               this.activity.prefsEditor.putString("user_name", user.getString("full_name"));
               this.activity.prefsEditor.putString("user_email", user.getString("user_email"));
               this.activity.prefsEditor.putString("user_mobile_no", user.getString("user_moblie_no"));
               this.activity.prefsEditor.putString("user_id", user.getString("cd_id"));
               this.activity.prefsEditor.putString("update_flag", user.getString("user_flag"));
               this.activity.prefsEditor.putString("reffer_code", user.getString("reffer_code"));
               this.activity.prefsEditor.apply();
               // cd_id is stored both as user_id in preferences and as savedMobileNumber, and
               // user_otp is kept in expectedOtp on the activity.
               this.activity.savedMobileNumber = user.getString("cd_id");
               this.activity.expectedOtp = user.getString("user_otp");
               this.activity.userStatus = user.getString("user_flag");
               this.activity.loginStep = 2;
               // Only a face_gmail_non value of "normal" switches to the OTP layout and starts a
               // 120000 ms timer ticking every 1000 ms, a 2:00 countdown; other values still
               // advance to step 2 without showing it.
               if (user.getString("face_gmail_non").equalsIgnoreCase("normal")) {
                  this.activity.mobileLinear.setVisibility(View.GONE);
                  this.activity.otpLinear.setVisibility(View.VISIBLE);
                  this.activity.resendOtpText.setVisibility(View.GONE);
                  this.activity.counterText.setVisibility(View.VISIBLE);
                  (new LoginOtpTimer(this.activity, 120000L, 1000L)).start();
               }
            } catch (JSONException e) {
               Toast.makeText(this.activity, this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
         } else {
            if (this.activity.loginStep == 3) {
               try {
                  JSONObject user = new JSONArray(parts[1]).getJSONObject(0);
                  this.activity.prefsEditor.putString("user_name", user.getString("full_name"));
                  this.activity.prefsEditor.putString("user_email", user.getString("user_email"));
                  this.activity.prefsEditor.putString("user_mobile_no", user.getString("user_moblie_no"));
                  this.activity.prefsEditor.putString("user_id", user.getString("cd_id"));
                  this.activity.prefsEditor.putString("update_flag", user.getString("user_flag"));
                  this.activity.prefsEditor.putString("reffer_code", user.getString("reffer_code"));
                  // Unlike step 1, this step also sets loggedin to true, in the same batch as the
                  // profile fields.
                  this.activity.prefsEditor.putBoolean("loggedin", true);
                  this.activity.prefsEditor.apply();
                  FirebaseMessaging.getInstance().subscribeToTopic("global_fcbandroid");
                  // The new-task and clear-task flags leave Home as the only screen in the task,
                  // and finish closes the login screen as well.
                  this.activity.startActivity(new Intent(this.activity, Home.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                  this.activity.finish();
               } catch (JSONException e) {
                  Toast.makeText(this.activity, this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
               }
            }
         }
      } else {
         // On a non-zero status the text after the separator is shown as the server's message.
         Toast.makeText(this.activity, parts[1].trim(), Toast.LENGTH_SHORT).show();
      }

   }
}
