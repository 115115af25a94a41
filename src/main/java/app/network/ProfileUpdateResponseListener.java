/*
 * Handles the profile update reply. It closes any open progress dialog, shows the reply's message,
 * and on status "0" saves the new name and email into shared preferences.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.ProfileActivity;

public class ProfileUpdateResponseListener implements Response.Listener<String> {
    public final ProfileActivity activity;

    public ProfileUpdateResponseListener(ProfileActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        String[] delim = response.split("~@~");
        // The second field is shown for success and failure alike, so a reply with no "~@~"
        // separator has no second field to show.
        Toast.makeText(activity, delim[1].trim(), Toast.LENGTH_SHORT).show();
        // Only status "0" saves. The values come from the activity's name and email fields, not
        // from the reply, and apply writes them asynchronously.
        if (delim[0].equalsIgnoreCase("0")) {
            activity.prefsEditor.putString("user_name", activity.name);
            activity.prefsEditor.putString("user_email", activity.email);
            activity.prefsEditor.apply();
        }
    }


}
