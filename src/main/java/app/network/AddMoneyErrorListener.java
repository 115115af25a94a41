/*
 * Reacts to a failed add-money request by closing the progress dialog and showing an error toast
 * with a fixed, localized text.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;
import in.peldeto.freschopsbar.R;

public class AddMoneyErrorListener implements Response.ErrorListener {
    public final AddMoneyActivity activity;

    public AddMoneyErrorListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure closes the progress dialog and says so.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Checking isShowing as well as null means dismiss is only called on a dialog that is
        // open.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The message comes from string resources, so the VolleyError's own details are never
        // shown to the user.
        Toasty.error(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
    }


}
