/*
 * Error listener for the profile screen. It only writes the error to the debug log, using the
 * error text as the tag, and changes nothing on screen.
 */
package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.ProfileActivity;

public class ProfileErrorLogger implements Response.ErrorListener {

    public ProfileErrorLogger(ProfileActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(String.valueOf(error), "error");
    }
}
