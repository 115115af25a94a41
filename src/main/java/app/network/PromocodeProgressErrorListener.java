/*
 * Error listener for promo code requests. Its only effect is closing the activity's progress
 * dialog if it is present and showing; the error itself is dropped without a message or log.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;

public class PromocodeProgressErrorListener implements Response.ErrorListener {

    public final PromocodeActivity activity;

    public PromocodeProgressErrorListener(PromocodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
