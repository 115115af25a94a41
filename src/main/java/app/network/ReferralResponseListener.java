/*
 * Fills the referral screen from a "~@~"-separated reply, after the progress dialog closes. Status
 * "0" puts the second part into firstLineText and keeps the third as shareNote. Any other status
 * toasts the second part as an error message.
 */
package app.network;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.ReferralActivity;

public class ReferralResponseListener implements Response.Listener<String> {

    public final ReferralActivity activity;

    public ReferralResponseListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("Assert")
    @Override
    public void onResponse(String response) {
        String[] keys = response.split("~@~");
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (keys[0].trim().equalsIgnoreCase("0")) {
            activity.firstLineText.setText(keys[1]);
            activity.shareNote = keys[2];
        } else {
            Toast.makeText(activity, keys[1].trim(), Toast.LENGTH_SHORT).show();
        }
    }
}
