/*
 * Runs the last checkout step for a food order: it shows the bill, the restaurant and delivery
 * addresses, an optional wallet deduction and the payment methods that are switched on, then posts
 * the order to the server. onCreate reads the amounts from the launching intent and from the
 * shared Globellink values, and its listeners keep the chosen method in paymentType and the
 * payable sum in amountPay and finalAmount. The reserve button leads to a confirmation sheet for
 * cash, or to orderplace for Razorpay. orderplace posts with flag "1", and a status "3" reply
 * opens Razorpay Checkout through startPayment. Razorpay then calls onPaymentSuccess, which stores
 * the payment id and posts the order again through final_submit_order with flag "2".
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.objects.AlertAction;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.network.FoodOrderAlertListener;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Registered as Razorpay's PaymentResultListener, so the Checkout opened by startPayment reports
 * back through onPaymentSuccess and onPaymentError.
 */
public class FoodOrderFinalActivity extends AppCompatActivity implements PaymentResultListener {
    public SharedPreferences sharedPreferences;
    public TextView paymentAmountText, walletUsedAmountText, resAddressText, userAddressText, walletUsedText,payOnlineText;
    public CardView onlineSection, codSection;
    public RadioButton instamojoRadio, razorpayRadio, paytmRadio, cashPaymentRadio;
    public RelativeLayout reserveTabButton, instamojoSection, razorpaySection, paytmSection;
    public CheckBox walletCheckBox;
    /**
     * Order state is kept as strings and sent as they are in both requests. A gateway flag counts
     * as off when it equals "0". amountPay is the sum payable now, while actualAmount keeps the
     * sum before the wallet so that unchecking the wallet can restore it. walletStatus is "1" only
     * while the wallet box is checked.
     */
    public String promoCodeName = "", estAmount = "0", serverAmount = "0", codPayment = "0", paytmPayment = "0",
            razorpayPayment = "0", walletStatus = "0", instamojoPayment = "0",
            actualAmount = "", walletAmountUsed = "", walletUsedPercent = "", walletAmount = "", paymentId = "",
            resAddress = "", promoCodeAmount = "", finalAmount = "", discountId, userEmail = "", buyerName = "",
            deliveryCharge = "", amountPay = "", userId = "", userMobile = "";
    /**
     * networkStatus holds the last result of checkNetworkConnection, 1 for connected and 0 for
     * not. paymentType is 0, 1, 2 or 3 for the Instamojo, Razorpay, Paytm and cash choices set by
     * the listeners below, and is sent as payment_type.
     */
    public int networkStatus = 0, paymentType = 0;
    /**
     * Shared by orderplace and final_submit_order; each shows a new non-cancelable dialog, and its
     * response or error handler dismisses it.
     */
    public ProgressDialog progressDialog;

    /** True when Instamojo, Razorpay or Paytm is on, so the online section has something to offer. */
    public boolean onlineGatewayOn() {
        // Any flag other than "0" counts as on, so the online card stays while even one gateway is
        // enabled.
        return !(instamojoPayment.equalsIgnoreCase("0") && razorpayPayment.equalsIgnoreCase("0")
                && paytmPayment.equalsIgnoreCase("0"));
    }

    /**
     * Static, but it works on the instance passed in. It needs an active network that reports both
     * connected and available, writes the 1 or 0 result into that activity's networkStatus and
     * returns it; a null NetworkInfo, as when no network is active, gives 0.
     */
    public static int checkNetworkConnection(FoodOrderFinalActivity foodOrderFinalActivity) {
        ConnectivityManager connManager = (ConnectivityManager)
                foodOrderFinalActivity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.isAvailable())) {
            foodOrderFinalActivity.networkStatus = 1;
        } else {
            foodOrderFinalActivity.networkStatus = 0;
        }
        return foodOrderFinalActivity.networkStatus;
    }

    /**
     * Second post to save_order, made after Razorpay reports success. It sends the same order
     * fields as orderplace, with the Razorpay payment id stored by onPaymentSuccess and flag "2";
     * only a reply whose status is "0" ends the flow by opening Home and finishing this activity.
     */
    public void final_submit_order() {
        progressDialog = ProgressDialog.show(FoodOrderFinalActivity.this, getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait), true, false);

        String url = "https://orders.example/Android/save_order";
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("log_data", "onResponse: " + response);
            // Replies are fields joined by "~@~", the first a status and the second a message, so
            // "0~@~Order placed" opens Home with that toast. Any other status shows the message if
            // one is present, else a generic error.
            String[] responses = response.split("~@~");
            if (responses[0].equalsIgnoreCase("0")) {
                Toasty.success(FoodOrderFinalActivity.this, responses[1],
                        Toast.LENGTH_LONG).show();
                startActivity(new Intent(FoodOrderFinalActivity.this, Home.class));
                finish();
            } else {
                Toasty.error(FoodOrderFinalActivity.this, responses.length > 1 ? responses[1] : getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toasty.error(FoodOrderFinalActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cd_id", userId);
                params.put("city_id", Globellink.Global_city_id);
                params.put("amountpay", amountPay);
                params.put("est_amount", estAmount);
                params.put("delivery_charge", deliveryCharge);
                params.put("discount_id", discountId);
                params.put("promocode_amount", promoCodeAmount);
                params.put("amount_present_wallet", walletAmountUsed);
                try {
                    // A missing token and the literal string "null" are both sent as "0". The
                    // catch covers a null Global_Token, since equalsIgnoreCase is called on it.
                    if (Globellink.Global_Token.equalsIgnoreCase("null")) {
                        params.put("token", "0");
                    } else {
                        params.put("token", Globellink.Global_Token);
                    }
                } catch (NullPointerException e) {
                    params.put("token", "0");
                }
                params.put("address_id", Globellink.local_ua_id);
                params.put("address_user", Globellink.local_address);
                params.put("pick_cityy", Globellink.local_city_name);
                params.put("promo_code_m", promoCodeName);
                params.put("payment_type", String.valueOf(paymentType));
                params.put("payment_id", paymentId);
                params.put("wallet_status", String.valueOf(walletStatus));
                params.put("final_amount", finalAmount);
                params.put("local_latitude", Globellink.local_latitude);
                params.put("local_longitude", Globellink.local_longitude);
                params.put("buyer_name", buyerName);
                params.put("flag", "2");

                return params;
            }
        };

        // A new queue is built for each request and stopped, with its cache cleared, once that
        // request finishes, so each queue serves exactly one order post.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(finished -> {
            queue.getCache().clear();
            queue.stop();
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_final);

        // Missing preferences fall back to "1" for the user id and name and to empty strings for
        // the email and mobile, which later prefill Razorpay Checkout.
        sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "1");
        userEmail = sharedPreferences.getString("user_email", "");
        buyerName = sharedPreferences.getString("user_name", "1");
        userMobile = sharedPreferences.getString("user_mobile_no", "");
        paymentAmountText = findViewById(R.id.payment_amount);
        walletUsedAmountText = findViewById(R.id.wallet_used_amount);
        resAddressText = findViewById(R.id.res_address);
        userAddressText = findViewById(R.id.user_address);
        walletUsedText = findViewById(R.id.wallet_used);
        walletCheckBox = findViewById(R.id.checkwallet);
        onlineSection = findViewById(R.id.online_section);
        instamojoSection = findViewById(R.id.instamojo_section);
        instamojoRadio = findViewById(R.id.instamojo);
        razorpaySection = findViewById(R.id.rozar_pay_section);
        razorpayRadio = findViewById(R.id.rozar_pay);
        paytmSection = findViewById(R.id.paytm_section);
        paytmRadio = findViewById(R.id.paytm);
        codSection = findViewById(R.id.cod_section);
        cashPaymentRadio = findViewById(R.id.cash_payment);
        reserveTabButton = findViewById(R.id.reserve_tab_button);
        payOnlineText=findViewById(R.id.payonline);

//        getting values from intent
        discountId = getIntent().getStringExtra("promocode_id");
        // The intent extras carry the promo code and the amounts chosen on the previous screen;
        // discountId and promoCodeName go to the server unchanged.
        promoCodeName = getIntent().getStringExtra("promocode_name");
        promoCodeAmount = getIntent().getStringExtra("promocode_amount");
        amountPay = getIntent().getStringExtra("amount_actual");
        estAmount = getIntent().getStringExtra("est_amount");
        deliveryCharge = getIntent().getStringExtra("delivery_charge");
        // actualAmount keeps this starting sum for the wallet checkbox to restore, and finalAmount
        // follows amountPay after every toggle.
        actualAmount = amountPay;
        resAddress = Globellink.Res_Address;
        walletAmount = Globellink.wallet_amount;
        walletUsedPercent = Globellink.wallet_used;
        // Instamojo and Paytm are set to "0" here, so their sections below are always hidden and
        // only Razorpay and cash take their flags from Globellink.
        instamojoPayment = "0";
        razorpayPayment = Globellink.razorpay_payment;
        paytmPayment = "0";
        codPayment = Globellink.cod_payment;
        finalAmount = amountPay;

        paymentAmountText.setText(getResources().getString(R.string.bill_total_840) + " "
                + Globellink.show_icon + " " + amountPay);
        resAddressText.setText(resAddress);
        userAddressText.setText(Globellink.local_address);

        // Each section is shown only when its flag is not "0". The online card is hidden as a
        // whole when no gateway is on, so no empty card remains.
        if (instamojoPayment.equalsIgnoreCase("0")) {
            instamojoSection.setVisibility(View.GONE);
        } else {
            instamojoSection.setVisibility(View.VISIBLE);
        }
        if (razorpayPayment.equalsIgnoreCase("0")) {
            razorpaySection.setVisibility(View.GONE);
        } else {
            razorpaySection.setVisibility(View.VISIBLE);
        }
        if (paytmPayment.equalsIgnoreCase("0")) {
            paytmSection.setVisibility(View.GONE);
        } else {
            paytmSection.setVisibility(View.VISIBLE);
        }
        if (!onlineGatewayOn()) {
            onlineSection.setVisibility(View.GONE);
        }

        if (codPayment.equalsIgnoreCase("0")) {
            codSection.setVisibility(View.GONE);
        } else {
            codSection.setVisibility(View.VISIBLE);
        }

        // The wallet deduction is a percentage, truncated to whole units by the int cast. With
        // wallet_payment_type "2" it is a share of the wallet balance, so 135 at 25% gives 33.75
        // and then 33. Otherwise it is a share of the bill, so 500 at 10% gives 50. Both values
        // are parsed as doubles.
        if (Globellink.wallet_payment_type.equalsIgnoreCase("2")) {
            double walletamount = Double.parseDouble(walletAmount);
            double walletpercent = Double.parseDouble(walletUsedPercent);
            double minus = walletamount * walletpercent / 100;
            walletAmountUsed = String.valueOf((int) minus);
        } else {
            double walletamount = Double.parseDouble(amountPay);
            double walletpercent = Double.parseDouble(walletUsedPercent);
            double minus = walletamount * walletpercent / 100;
            walletAmountUsed = String.valueOf((int) minus);
        }

        // The label shows the whole wallet balance, while the amount beside it shows only the
        // share that will be deducted.
        walletUsedText.setText(new StringBuilder("Use your Wallet cash ").append(Globellink
                .show_icon).append(" ").append(walletAmount).toString());
        walletUsedAmountText.setText(Globellink.show_icon + " " + walletAmountUsed);

        // The checkbox starts hidden and appears only for a positive wallet balance, so the
        // deduction can't be chosen with an empty wallet.
        walletCheckBox.setVisibility(View.GONE);
        if (Float.parseFloat(walletAmount) > 0) {
            walletCheckBox.setVisibility(View.VISIBLE);
        }

        // Checking subtracts walletAmountUsed from amountPay, so 500 minus 50 gives "450.0", since
        // the float form adds a decimal. Unchecking restores actualAmount instead of adding the
        // deduction back, so repeated toggles can't drift. The button label and finalAmount follow
        // amountPay on every change.
        walletCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                walletStatus = "1";
                amountPay = String.valueOf(Float.parseFloat(amountPay)
                        - Float.parseFloat(walletAmountUsed));
                // A balance under 20 after the deduction leaves only cash: the online card is
                // hidden and cash is selected with paymentType 3. For example, 30 minus 15 leaves
                // 15.0.
                if (Float.parseFloat(amountPay) < 20) {
                    onlineSection.setVisibility(View.GONE);
                    instamojoRadio.setChecked(false);
                    razorpayRadio.setChecked(false);
                    paytmRadio.setChecked(false);
                    cashPaymentRadio.setChecked(true);
                    paymentType = 3;
                }
            } else {
                walletStatus = "0";
                amountPay = actualAmount;
                // Shown again only when some online gateway is on, as at the start.
                if (onlineGatewayOn()) {
                    // The online card is not hidden again here, so cash stays selected until the
                    // user taps another method.
                    onlineSection.setVisibility(View.VISIBLE);
                }

            }
            payOnlineText.setText(new StringBuilder("Pay ").append(Globellink.show_icon).append(" ").append(amountPay).append(" Now").toString());
            finalAmount = amountPay;
        });

        // Each method has a section click handler and a radio listener that both check one radio,
        // uncheck the other three and set paymentType. This keeps only one method selected,
        // whichever of the two the user taps.
        instamojoSection.setOnClickListener(view -> {
            instamojoRadio.setChecked(true);
            razorpayRadio.setChecked(false);
            paytmRadio.setChecked(false);
            cashPaymentRadio.setChecked(false);
            paymentType = 0;
        });
        // The first label uses the amount from the intent; the wallet listener rewrites it later.
        payOnlineText.setText(new StringBuilder("Pay ").append(Globellink.show_icon)
                .append(" ").append(amountPay).append(" Now").toString());
        instamojoRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                instamojoRadio.setChecked(true);
                razorpayRadio.setChecked(false);
                paytmRadio.setChecked(false);
                cashPaymentRadio.setChecked(false);
                paymentType = 0;
            }
        });
        razorpaySection.setOnClickListener(view -> {
            instamojoRadio.setChecked(false);
            razorpayRadio.setChecked(true);
            paytmRadio.setChecked(false);
            cashPaymentRadio.setChecked(false);
            paymentType = 1;
        });
        razorpayRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                instamojoRadio.setChecked(false);
                razorpayRadio.setChecked(true);
                paytmRadio.setChecked(false);
                cashPaymentRadio.setChecked(false);
                paymentType = 1;
            }
        });

        paytmSection.setOnClickListener(view -> {
            instamojoRadio.setChecked(false);
            razorpayRadio.setChecked(false);
            paytmRadio.setChecked(true);
            cashPaymentRadio.setChecked(false);
            paymentType = 2;
        });
        paytmRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                instamojoRadio.setChecked(false);
                razorpayRadio.setChecked(false);
                paytmRadio.setChecked(true);
                cashPaymentRadio.setChecked(false);
                paymentType = 2;
            }
        });
        codSection.setOnClickListener(view -> {
            instamojoRadio.setChecked(false);
            razorpayRadio.setChecked(false);
            paytmRadio.setChecked(false);
            cashPaymentRadio.setChecked(true);
            paymentType = 3;
        });
        cashPaymentRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                instamojoRadio.setChecked(false);
                razorpayRadio.setChecked(false);
                paytmRadio.setChecked(false);
                cashPaymentRadio.setChecked(true);
                paymentType = 3;
            }
        });
        // Only Razorpay or cash may go on. Cash first asks for confirmation in a bottom sheet, and
        // its yes action is handed to FoodOrderAlertListener along with this activity. Razorpay
        // checks the network and then calls orderplace. Any other choice, or none, gets a prompt
        // to pick a payment mode.
        reserveTabButton.setOnClickListener(view -> {
            if (razorpayRadio.isChecked() || cashPaymentRadio.isChecked()) {
                if (cashPaymentRadio.isChecked()) {
                    AlertView alertView = new AlertView(getResources()
                            .getString(R.string.bookk_order), getResources()
                            .getString(R.string.order_msg), AlertStyle.BOTTOM_SHEET);
                    alertView.addAction(new AlertAction(getResources().getString(R.string.yes),
                            AlertActionStyle.DEFAULT, action -> {
                                new FoodOrderAlertListener(FoodOrderFinalActivity.this).onActionClick(action);
                                return Unit.INSTANCE;
                            }));
                    alertView.addAction(new AlertAction(getResources().getString(R.string.no),
                            AlertActionStyle.NEGATIVE, action -> Unit.INSTANCE));
                    alertView.show(FoodOrderFinalActivity.this);
                } else {
                    if (checkNetworkConnection(FoodOrderFinalActivity.this) == 1) {
                        orderplace();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.internet_check_msg)
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_payment_mode)
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        // Replaces the order id that orderplace stored in paymentId with Razorpay's payment id
        // before the second post, so final_submit_order sends the payment id.
        paymentId = razorpayPaymentId;
        final_submit_order();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Any failure code or message from Checkout shows the same toast. No request is sent, and
        // the screen stays open for another try.
        Toasty.error(FoodOrderFinalActivity.this, "Payment Cancel",
                Toast.LENGTH_LONG).show();
    }

    /**
     * First post to save_order, with flag "1" and the current paymentType. Status "0" means the
     * order is saved and the flow ends at Home. Status "3" carries the amount and a Razorpay order
     * id for the online step. Any other status shows the server's message.
     */
    public void orderplace() {
        progressDialog = ProgressDialog.show(FoodOrderFinalActivity.this, getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait), true, false);
        String url = "https://orders.example/Android/save_order";
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String[] responses = response.split("~@~");
            if (responses[0].equalsIgnoreCase("0")) {
                Toast.makeText(FoodOrderFinalActivity.this, responses[1],
                        Toast.LENGTH_LONG).show();
                startActivity(new Intent(FoodOrderFinalActivity.this, Home.class));
                finish();
            } else if (responses[0].equalsIgnoreCase("3")) {
                // Razorpay
                serverAmount = responses[1];
                // In a status "3" reply the second field is the amount to charge and the third the
                // Razorpay order id. paymentId holds that order id until onPaymentSuccess replaces
                // it.
                paymentId = responses[2];

                // paymentType 1 opens Razorpay Checkout with the order id, and 3, or any value
                // outside 0 to 2, goes straight to final_submit_order.
                switch (paymentType) {
                    case 0:
                        break;
                    case 1:
                        startPayment(responses[2]);
                        break;
                    case 2:
                        break;
                    default:
                        final_submit_order();
                }
            } else {
                Toasty.error(FoodOrderFinalActivity.this, responses.length > 1 ? responses[1] : getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("error", String.valueOf(error));
            Toasty.error(FoodOrderFinalActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cd_id", userId);
                params.put("city_id", Globellink.Global_city_id);
                params.put("amountpay", amountPay);
                params.put("est_amount", estAmount);
                params.put("delivery_charge", deliveryCharge);
                params.put("discount_id", discountId);
                params.put("promocode_amount", promoCodeAmount);
                params.put("amount_present_wallet", walletAmountUsed);
                try {
                    if (Globellink.Global_Token.equalsIgnoreCase("null")) {
                        params.put("token", "0");
                    } else {
                        params.put("token", Globellink.Global_Token);
                    }
                } catch (NullPointerException e) {
                    params.put("token", "0");
                }
                params.put("address_id", Globellink.local_ua_id);
                params.put("address_user", Globellink.local_address);
                params.put("pick_cityy", Globellink.local_city_name);
                params.put("promo_code_m", promoCodeName);
                // Same fields as final_submit_order. payment_id is still empty here unless an
                // earlier reply or payment has set it, and flag "1" marks this first post.
                params.put("payment_type", String.valueOf(paymentType));
                params.put("wallet_status", String.valueOf(walletStatus));
                params.put("final_amount", finalAmount);
                params.put("local_latitude", Globellink.local_latitude);
                params.put("payment_id", paymentId);
                params.put("local_longitude", Globellink.local_longitude);
                params.put("buyer_name", buyerName);
                params.put("flag", "1");
                return params;
            }
        };
        // As in final_submit_order, this queue serves a single request and is stopped once it
        // finishes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(finished -> {
            queue.getCache().clear();
            queue.stop();
        });
    }

    /**
     * Opens Razorpay Checkout for the order id from orderplace and charges serverAmount in
     * subunits: "249.50" times 100 rounds to 24950. The outcome comes back through
     * onPaymentSuccess or onPaymentError.
     */
    @SuppressLint("ResourceType")
    public void startPayment(String orderId) {
        Checkout checkout = new Checkout();
        checkout.setKeyID(Globellink.razorpay_key_final);
        checkout.setImage(R.drawable.logo);

        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", "Order Payment");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("order_id", orderId);
            options.put("theme.color", getString(R.color.colorPrimary));
            options.put("currency", "INR");
            options.put("amount", Math.round(Double.parseDouble(serverAmount) * 100));//pass amount in whole currency subunits
            // The email and mobile read from preferences in onCreate are prefilled for the payer.
            options.put("prefill.email", userEmail);
            options.put("prefill.contact", userMobile);
            JSONObject retryObj = new JSONObject();
            // Lets Checkout retry the payment, at most 4 times.
            retryObj.put("enabled", true);
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);
            checkout.open(this, options);
        } catch (Exception e) {
            Log.e("log_data", "Error in starting Razorpay Checkout", e);
        }
    }
}
