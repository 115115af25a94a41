/*
 * Handles the reply to a coupon check, after first closing the progress dialog. Status "0" returns
 * the second, third and fourth "~@~" parts to the calling screen as promo_value, promo_id and
 * promocode_name extras with RESULT_OK, then finishes the activity. Any other status leaves the
 * screen open and toasts the second part.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

public class PromocodeResponseListener implements Response.Listener<String> {

    public final PromocodeActivity activity;

    public PromocodeResponseListener(PromocodeActivity activity) {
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
            Intent intent = new Intent();
            intent.putExtra("promo_value",keys[1]);
            intent.putExtra("promo_id",keys[2]);
            intent.putExtra("promocode_name",keys[3]);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }else {
            Toast.makeText(activity, keys[1].trim(), Toast.LENGTH_SHORT).show();
        }
    }
}
