/*
 * Reads the add-money reply, a string of fields split by "~@~", and either starts payment or shows
 * the server's message. On status "0" it stores the amount and order id on the activity and hands
 * that order id to startPayment.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

public class AddMoneyResponseListener implements Response.Listener<String> {
    public final AddMoneyActivity activity;

    public AddMoneyResponseListener(AddMoneyActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // For a reply "0~@~100~@~x~@~ord1" this gives result "0", amount "100" and order id
        // "ord1".
        String[] delim = response.split("~@~");
        String result = delim[0];
        if (result.equalsIgnoreCase("0")) {
            activity.defaultAmount = delim[1];
            activity.razorpayOrderId = delim[3];
            activity.startPayment(activity.razorpayOrderId);

        } else {
            // In the failure branch the second field holds a message, trimmed before it is shown.
            Toasty.error(activity, delim[1].trim(), Toast.LENGTH_SHORT, true).show();
        }
    }


}
