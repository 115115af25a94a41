/*
 * Fills the profile screen from a "~@~"-separated reply. The first field is a status, and the
 * second is a JSON array of user data on success or a message otherwise. On success it reveals the
 * profile sections, ends the shimmer and copies name, email, zip code and mobile number into the
 * fields.
 */
package app.network;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDetailsResponseListener implements Response.Listener<String> {
    public final ProfileActivity activity;

    public ProfileDetailsResponseListener(ProfileActivity activity) {

        this.activity = activity;

    }

    @SuppressLint("Assert")
    @Override
    public void onResponse(String response) {
        String[] delim = response.split("~@~");
        Log.d("log_data", "onResponse: " + response);
        // The status is trimmed before the check, so a reply such as " 0 ~@~[...]" still counts as
        // success.
        if (delim[0].trim().equalsIgnoreCase("0")) {
            // The sections are shown and the shimmer is stopped before parsing, so they stay
            // visible even if the JSON turns out to be bad.
            activity.cardSection.setVisibility(View.VISIBLE);
            activity.sectionImage.setVisibility(View.VISIBLE);
            activity.shimmerView.stopShimmer();
            activity.shimmerView.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(delim[1]);
                // Each object overwrites the same fields, so with several entries the values from
                // the last one are shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    activity.nameField.setText(jsonObject.getString("full_name"));
                    activity.emailField.setText(jsonObject.getString("user_email"));
                    activity.zipField.setText(jsonObject.getString("zip_code"));
                    activity.zipField.setText(jsonObject.getString("zip_code"));
                    activity.mobileField.setText(jsonObject.getString("user_moblie_no"));
                    // Email editing is turned off only for the value "normal". It is never turned
                    // back on for other values.
                    if (jsonObject.getString("face_gmail_non").equalsIgnoreCase("normal")) {
                        activity.emailField.setEnabled(false);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When the status is not "0", the second field is shown as a short toast.
            Toast.makeText(activity, delim[1].trim(), Toast.LENGTH_SHORT).show();
        }


    }


}
