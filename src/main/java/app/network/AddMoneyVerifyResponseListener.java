/*
 * Handles the server's reply to a payment check for AddMoneyActivity: the reply is split on "~@~"
 * and the second field is trimmed and toasted, so "1~@~Payment failed\n" shows "Payment failed".
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

public class AddMoneyVerifyResponseListener implements Response.Listener<String> {

    /**
     * Read for its progressDialog and used as the toast's Context; the dialog may be null, which
     * onResponse allows.
     */
    public final AddMoneyActivity activity;

    public AddMoneyVerifyResponseListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the progress dialog if it is showing, then always shows the second field as an
     * error toast, whatever the status field holds.
     */
    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Response format: status~@~message
        String[] keys = response.split("~@~");
        // The reply needs at least two fields. One without "~@~" throws
        // ArrayIndexOutOfBoundsException here.
        Toasty.error(activity, keys[1].trim(), Toast.LENGTH_SHORT, true).show();
    }
}
