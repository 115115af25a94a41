/*
 * Handles a failed request for the about screen by closing the activity's progress dialog, if it
 * has one.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.AboutUsActivity;

public class AboutUsErrorListener implements Response.ErrorListener {
    public final AboutUsActivity activity;

    public AboutUsErrorListener(AboutUsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog may not exist yet. Nothing else is shown to the user on failure.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
