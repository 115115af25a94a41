/*
 * Fetches and updates the stored user's account details. On creation it reads the stored user id
 * and wires the views. When a network connection is present, it then posts one request for the
 * details, whose response and error listeners are handed this activity. The update button
 * validates the four form fields. Only when every check passes and the network is still up does it
 * show a blocking progress dialog and post the update request. Each request gets its own new
 * Volley queue, with a finished-listener that is given that queue.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.network.AccountDetailsRequest;
import app.network.ProfileCacheClearListener;
import app.network.ProfileErrorListener;
import app.network.ProfileParamsRequest;
import app.network.ProfileQueueCacheClearListener;
import app.network.ProfileDetailsResponseListener;
import app.network.ProfileErrorLogger;
import app.network.ProfileUpdateResponseListener;

import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

public class ProfileActivity extends AppCompatActivity  {

    public ImageView backButton;
    public TextView toolbarText;
    public EditText nameField,emailField,zipField,mobileField;
    public Button updateButton;
    public CardView cardSection;
    public ImageView sectionImage;
    public ProgressDialog progressDialog;
    public ShimmerFrameLayout shimmerView;

    /**
     * hasErrors is a 0/1 flag reset on every update tap; networkState keeps the last result of
     * isNetworkAvailable.
     */
    public int hasErrors,networkState;
    /**
     * These hold the trimmed form values from the latest update tap and start empty; the update
     * request is built from this activity, not from the values themselves.
     */
    public String name="",email="",zipCode="",mobileNumber="",userId="";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    // this method checks for the availability of the internet
    // if internet is available it returns 1
    // else it returns 0
    public final int isNetworkAvailable() {
        // All three conditions must hold for a 1: a non-null active network that reports both
        // connected and available. With no active network, getActiveNetworkInfo returns null and
        // the result is 0. The outcome is also stored in networkState.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!=null && networkInfo.isConnected() && networkInfo.isAvailable())
            networkState = 1;
        else
            networkState = 0;
        return networkState;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        prefs = getSharedPreferences("user_info",MODE_PRIVATE);
        // Falls back to "1" when nothing is stored under "user_id".
        userId = prefs.getString("user_id","1");
        shimmerView = findViewById(R.id.shimmer_view_tablres);
        nameField = findViewById(R.id.name_id);
        emailField = findViewById(R.id.email_id);
        zipField = findViewById(R.id.zip_code);
        mobileField = findViewById(R.id.mobile_no_id);
        updateButton = findViewById(R.id.update_button);
        cardSection = findViewById(R.id.card_section);
        sectionImage = findViewById(R.id.image_section);
        prefsEditor = prefs.edit();
        backButton = findViewById(R.id.backbutton);
        toolbarText = findViewById(R.id.toolbar_text);
        toolbarText.setText(getResources().getString(R.string.account_information));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The fetch runs only if the device is online at creation; offline, just a toast is shown
        // and nothing retries later.
        if (isNetworkAvailable()==1) {
            // this request fetches the account details
            AccountDetailsRequest request = new AccountDetailsRequest(this,
                    Request.Method.POST,
                    "https://shop.example/Android/get_account_details",
                    new ProfileDetailsResponseListener(this),
                    new ProfileErrorLogger(this));
            // A new queue is built per request, and the finished-listener is given this same
            // queue.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(request);
            requestQueue.addRequestFinishedListener(new ProfileCacheClearListener(this,requestQueue));
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each tap so an earlier failure does not block a corrected resubmit.
                hasErrors=0;
                // Values are trimmed, so input of only spaces counts as empty.
                name = nameField.getText().toString().trim();
                email = emailField.getText().toString().trim();
                mobileNumber = mobileField.getText().toString().trim();
                zipCode = zipField.getText().toString().trim();

                // Every check runs, so all invalid fields get their error at once rather than
                // stopping at the first. Mobile has only a minimum length: "98765" (5 characters)
                // fails, while any 10 or more characters pass, digits or not.
                if (mobileNumber.length()<10) {
                    mobileField.setError(getResources().getString(R.string.no_invaild));
                    hasErrors=1;
                }
                if (!Globellink.isValidEmail(email)) {
                    emailField.setError(getResources().getString(R.string.invaild_email));
                    hasErrors=1;
                }
                if (name.isEmpty()) {
                    nameField.setError(getResources().getString(R.string.name_invaild));
                    hasErrors=1;
                }
                // Zip needs at least two characters after trimming: "5" fails and "56" passes.
                if (zipCode.length()<2) {
                    zipField.setError(getResources().getString(R.string.vaild_zip));
                    hasErrors=1;
                }
                if (hasErrors==0){
                    // Connectivity is checked again at submit time, since it may have changed
                    // since creation.
                    if (isNetworkAvailable()==1){
                        // The arguments true, false make the dialog indeterminate and
                        // non-cancelable, so the user cannot dismiss it.
                        progressDialog = ProgressDialog.show(ProfileActivity.this,
                                getResources().getString(R.string.please_wait),
                                getResources().getString(R.string.please_wait),
                                true, false);
                        ProfileParamsRequest request = new ProfileParamsRequest(ProfileActivity.this,
                                Request.Method.POST,
                                "https://shop.example/Android/update_profile",
                                new ProfileUpdateResponseListener(ProfileActivity.this),
                                new ProfileErrorListener(ProfileActivity.this));
                        RequestQueue updateQueue = Volley.newRequestQueue(ProfileActivity.this);
                        updateQueue.add(request);
                        updateQueue.addRequestFinishedListener(new ProfileQueueCacheClearListener(ProfileActivity.this,updateQueue));
                    } else {
                        Toast.makeText(ProfileActivity.this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
