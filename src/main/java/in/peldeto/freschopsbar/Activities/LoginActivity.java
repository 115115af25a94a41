/*
 * Logs the user in by phone number and a one-time code, in steps. The login button validates the
 * number and posts it; the code entry is then checked on the device against expectedOtp. If
 * userStatus is "0", a profile form follows and posts the name together with savedMobileNumber;
 * otherwise a login flag is saved, a messaging topic is subscribed, and Home opens in a new task.
 * sendLoginRequest lets only one request be pending at a time, using requestCount.
 */
package in.peldeto.freschopsbar.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import app.network.LoginResponseListener;
import app.network.LoginErrorListener;
import app.network.LoginRegisterRequest;
import app.network.LoginQueueFinishedListener;

import in.aabhasjindal.otptextview.OtpTextView;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

public class LoginActivity extends AppCompatActivity {

    public Button loginButton;
    public Button completeButton;
    public Button enterOtpButton;
    public ScrollView loginScrollView;
    public LinearLayout updateProfileLayout;
    public LinearLayout otpLinear;
    public TextView otpSentText;
    public EditText mobileNoInput;
    public EditText nameInput;
    public EditText emailInput;
    public EditText referralInput;
    public TextView counterText;
    public TextView resendOtpText;
    public OtpTextView otpTextView;
    public LinearLayout mobileLinear;
    public ProgressDialog progressDialog;
    /**
     * Reset to 0 at the start of each validation and set to 1 by any failed check, so all errors
     * show together.
     */
    public int hasValidationError = 0;
    public int loginStep = 1;
    public int connectionState;
    /**
     * sendLoginRequest raises it to 1 and will not send again while it is non-zero.
     */
    public int requestCount = 0;

    public String mobileNumber = "";
    /**
     * These start empty; the code-entry and profile handlers read them to choose the next step.
     */
    public String expectedOtp = "";
    public String userStatus = "";
    public String fullName = "";
    public String emailAddress = "";
    public String referralCode = "";
    public String savedMobileNumber = "";

    public SharedPreferences userInfoPrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Returns 1 only when there is an active network that is both connected and available, and
     * also stores the result in connectionState; no active network gives 0.
     */
    public static int checkNetworkConnection(LoginActivity loginActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) loginActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            loginActivity.connectionState = 1;
        } else {
            loginActivity.connectionState = 0;
        }
        return loginActivity.connectionState;
    }

    // Sends the request only while no other request is pending
    public static void sendLoginRequest(LoginActivity loginActivity, String displayName, String phoneNumber) {
        if (loginActivity.requestCount == 0) {
            loginActivity.requestCount++;
            // The dialog spins without a progress value and can't be cancelled by the user.
            loginActivity.progressDialog = ProgressDialog.show(loginActivity, loginActivity.getResources().getString(R.string.please_wait), loginActivity.getResources().getString(R.string.please_wait), true, false);
            // The first step sends an empty name; the profile step and resend send the entered
            // name.
            LoginRegisterRequest loginRegisterRequest = new LoginRegisterRequest(loginActivity, Request.Method.POST, "https://api.example/Android/login_user", new LoginResponseListener(loginActivity), new LoginErrorListener(loginActivity), displayName, phoneNumber);
            // Each call makes a new queue, and the finished listener is given that same queue.
            RequestQueue requestQueue = Volley.newRequestQueue(loginActivity);
            requestQueue.add(loginRegisterRequest);
            requestQueue.addRequestFinishedListener(new LoginQueueFinishedListener(loginActivity, requestQueue));
        }
    }

    /**
     * Closes every activity in this task, so back from login leaves the app.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
        super.onBackPressed();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginButton = findViewById(R.id.login_button);
        completeButton = findViewById(R.id.complete_button);
        enterOtpButton = findViewById(R.id.enter_otp_button);
        loginScrollView = findViewById(R.id.scrollview_login);
        updateProfileLayout = findViewById(R.id.update_profile);
        otpLinear = findViewById(R.id.otp_linear);
        otpSentText = findViewById(R.id.otp_otpsend);
        mobileNoInput = findViewById(R.id.mobile_no);
        nameInput = findViewById(R.id.name_id);
        emailInput = findViewById(R.id.email_id);
        referralInput = findViewById(R.id.reffeal_id);
        counterText = findViewById(R.id.counter_run);
        resendOtpText = findViewById(R.id.resendotp);
        otpTextView = findViewById(R.id.otp_view);
        mobileLinear = findViewById(R.id.mobile_linear);
        // The editor is made once here and reused by the code-entry handler.
        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        prefsEditor = userInfoPrefs.edit();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                hasValidationError = 0;
                mobileNumber = mobileNoInput.getText().toString().trim();
                // The number is trimmed first; anything shorter than 10 characters is rejected,
                // e.g. "98765", while longer input passes.
                if (mobileNumber.isEmpty() || mobileNumber.length() < 10) {
                    mobileNoInput.setError(getResources().getString(R.string.no_invaild));
                    hasValidationError = 1;
                }
                // The label is updated even when validation fails, always with the +91 prefix.
                otpSentText.setText("+91" + mobileNumber);
                if (hasValidationError == 0) {
                    if (LoginActivity.checkNetworkConnection(LoginActivity.this) == 1) {
                        InputMethodManager loginManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        loginManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        // Only the number is sent here; the name stays empty at this step.
                        LoginActivity.sendLoginRequest(LoginActivity.this, "", mobileNumber);
                    } else {
                        Snackbar.make(loginScrollView, getResources().getString(R.string.internet_check_msg), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Tapping the number label returns to step 1 so a different number can be typed.
        otpSentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginStep = 1;
                mobileLinear.setVisibility(View.VISIBLE);
                otpLinear.setVisibility(View.GONE);
            }
        });
        enterOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is compared on the device, ignoring case.
                if (expectedOtp.equalsIgnoreCase(otpTextView.getOTP())) {
                    otpTextView.showSuccess();
                    loginStep = 3;
                    // For status "0" the profile form is shown instead, and the login flag is not
                    // written yet.
                    if (userStatus.equalsIgnoreCase("0")) {
                        otpLinear.setVisibility(View.GONE);
                        updateProfileLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // apply() writes the flag in the background.
                    prefsEditor.putBoolean("loggedin", true);
                    prefsEditor.apply();
                    FirebaseMessaging.getInstance().subscribeToTopic("global_fcbandroid");
                    // The clear-task flags drop the login screen from the back stack, and finish()
                    // closes it too.
                    startActivity(new Intent(LoginActivity.this, Home.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                    finish();
                    return;
                }
                otpTextView.showError();
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasValidationError = 0;
                fullName = nameInput.getText().toString().trim();
                emailAddress = emailInput.getText().toString().trim();
                referralCode = referralInput.getText().toString().trim();
                // Names under 3 characters after trimming are rejected, e.g. "Al".
                if (fullName.isEmpty() || fullName.length() < 3) {
                    nameInput.setError(getResources().getString(R.string.name_invaild));
                    hasValidationError = 1;
              }
              if (!Globellink.isValidEmail(emailAddress)) {
                  emailInput.setError(getResources().getString(R.string.invaild_email));
                  hasValidationError = 1;
              }
              if (hasValidationError == 0) {
                  if (LoginActivity.checkNetworkConnection(LoginActivity.this) == 1) {
                      InputMethodManager completeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                      completeManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                      // The saved number is sent here, not the text typed in the mobile field.
                      LoginActivity.sendLoginRequest(LoginActivity.this, fullName, savedMobileNumber);
                  } else {
                      Snackbar.make(loginScrollView, getResources().getString(R.string.internet_check_msg), Snackbar.LENGTH_LONG).show();
                  }
              }
          }
        });
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend checks neither input nor network first, but the pending-request guard
                // still applies.
                LoginActivity.sendLoginRequest(LoginActivity.this, fullName, savedMobileNumber);
            }
        });
    }
}
