/*
 * Adds money to the user's wallet. A pay click validates the amount and connectivity and calls
 * startWalletRequest, which POSTs to add_amount_wallet. startPayment opens Razorpay Checkout for
 * an order id it is given and the stored amount. Razorpay reports back through onPaymentSuccess,
 * which POSTs to add_amount_wallet_final, or through onPaymentError. User details come from the
 * user_info preferences. Every request and listener object receives this activity, whose public
 * fields hold amount, paymentId and the progress dialog.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import es.dmoral.toasty.Toasty;

import app.network.AddMoneyCacheClearListener;
import app.network.AddMoneyErrorListener;
import app.network.AddMoneyVerifyErrorListener;
import app.network.AddMoneyPaymentRequest;
import app.network.AddMoneyResponseListener;
import app.network.AddMoneyVerifyResponseListener;
import app.network.AddMoneyVerifyRequest;
import app.network.QueueCacheClearer;

import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

import org.json.JSONObject;

public class AddMoneyActivity extends AppCompatActivity implements PaymentResultListener {
    public EditText amountEdit;
    public TextView payButton;
    public ImageView backButton;
    public TextView toolbarText;
    public ProgressDialog progressDialog;
    /**
     * Set to 1 only when the last pay click found an active network that is connected and
     * available; otherwise it is 0.
     */
    public int networkAvailable = 0;
    public SharedPreferences prefs;
    public String userId = "";
    public String paymentId="";
    public String defaultAmount="0";
    public String userEmail="";
    public String userName="";
    public String userMobile="";
    public String amount="";
    public String razorpayOrderId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // These are fallbacks for absent keys: user_id and user_name become "1", and email and
        // mobile become empty. Email and mobile are the two values prefilled into Checkout.
        userId = prefs.getString("user_id", "1");
        userEmail=prefs.getString("user_email","");
        userName=prefs.getString("user_name","1");
        userMobile=prefs.getString("user_mobile_no","");

        amountEdit = findViewById(R.id.amount_txt);
        payButton = findViewById(R.id.pay_btn);
        backButton=findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarText = findViewById(R.id.toolbar_text);
        toolbarText.setText(getResources().getString(R.string.add_money));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The input is rounded to a whole number before checking, so "9.5" becomes
                    // "10" and passes, while "9.4" becomes "9" and is rejected. Blank or
                    // non-numeric input throws NumberFormatException and ends in the catch below.
                    amount = String.valueOf(Math.round(Float.parseFloat(amountEdit.getText().toString().trim())));
                    if(amount.equalsIgnoreCase("")){
                        Toasty.error(AddMoneyActivity.this,getResources().getString(R.string.enter_amt), Toast.LENGTH_SHORT, true).show();
                    }
                    else if(Integer.parseInt(amount) < 10){
                        Toasty.error(AddMoneyActivity.this,getResources().getString(R.string.vaild_amt), Toast.LENGTH_SHORT, true).show();
                    }
                    else {
                        // Connectivity is rechecked on every click, so a network lost since the
                        // last attempt blocks the request.
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        if (activeNetwork != null) {
                            if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                                networkAvailable = 1;
                            } else {
                                networkAvailable = 0;
                            }
                        } else {
                            // not connected to the internet
                            networkAvailable = 0;
                        }

                        if (networkAvailable == 1) {
                            startWalletRequest(AddMoneyActivity.this);
                        }else {
                            Toasty.error(AddMoneyActivity.this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }catch(NumberFormatException e){
                    Toasty.error(AddMoneyActivity.this,getResources().getString(R.string.enter_amt), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }

    /**
     * Every failure or user cancel from Checkout shows the same message; code and response are not
     * used.
     */
    @Override
    public void onPaymentError(int code, String response) {
        //payment failed
        Toasty.error(AddMoneyActivity.this,"Payment Cancel", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Razorpay passes the payment id here. It is kept on the activity before the verify request is
     * built, and the dialog is not cancelable, so the user waits for verification.
     */
    @Override
    public void onPaymentSuccess(String s) {
        //payment successfull pay id is srtored in s
        paymentId=s;
        progressDialog = ProgressDialog.show(AddMoneyActivity.this, getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait), true,
                false);
        AddMoneyVerifyRequest stringRequest = new AddMoneyVerifyRequest(AddMoneyActivity.this, Request.Method.POST, "https://api.shop.example/Android/add_amount_wallet_final",
                new AddMoneyVerifyResponseListener(AddMoneyActivity.this),
                new AddMoneyVerifyErrorListener(AddMoneyActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(AddMoneyActivity.this);
        requestQueue.add(stringRequest);
        // As in startWalletRequest, each call builds a new queue and hands that queue to its
        // finished listener.
        requestQueue.addRequestFinishedListener(new AddMoneyCacheClearListener(AddMoneyActivity.this, requestQueue));
    }

    /**
     * This method is static and works entirely through the passed activity. The dialog is stored
     * on context.progressDialog so code holding the activity can reach it, and the request's
     * listeners receive the same activity.
     */
    public static void startWalletRequest(final AddMoneyActivity context) {

            context.progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.please_wait),
                    context.getResources().getString(R.string.please_wait), true,
                    false);
            AddMoneyPaymentRequest stringRequest = new AddMoneyPaymentRequest(context, Request.Method.POST, "https://api.shop.example/Android/add_amount_wallet",
                    new AddMoneyResponseListener(context),
                    new AddMoneyErrorListener(context));
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
            requestQueue.addRequestFinishedListener(new QueueCacheClearer(context, requestQueue));

    }
    @SuppressLint("ResourceType")
    public void startPayment(String razorpay_order_id) {
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();
        // The Checkout key comes from the shared Globellink config.
        checkout.setKeyID(Globellink.razorpay_key_final);
        /**
         * Set your logo here
         */
        checkout.setImage(R.drawable.logo);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", "Add Amount in wallet");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("order_id", razorpay_order_id);
            // A color resource is read through getString, which returns its text form; this is why
            // the method carries the ResourceType lint suppression.
            options.put("theme.color", getString(R.color.colorPrimary));
            options.put("currency", "INR");
            // Razorpay takes the amount in currency subunits, so an amount of "250" becomes 25000
            // paise. amount must already have been set by a pay click, or parseInt throws and the
            // catch below logs it.
            options.put("amount", Integer.parseInt(amount) * 100);//pass amount in currency subunits
            options.put("prefill.email", userEmail);
            options.put("prefill.contact", userMobile);
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // Checkout lets the user retry a failed payment up to 4 times.
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);


            checkout.open(AddMoneyActivity.this, options);

        } catch (Exception ex) {
            // Any failure while building the options or opening Checkout is only logged: the user
            // gets no message and no payment starts.
            Log.e("log_data", "Error in starting Razorpay Checkout", ex);
        }
    }
}
