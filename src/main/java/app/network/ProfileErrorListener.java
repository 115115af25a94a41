/*
 * Receives failures of a profile request and does nothing with them, and the activity argument is
 * ignored.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.ProfileActivity;

public class ProfileErrorListener implements Response.ErrorListener {

    public ProfileErrorListener(ProfileActivity activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }


}
