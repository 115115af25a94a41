/*
 * Handles a failed wallet request by logging it and showing the activity's error layout.
 */
package app.network;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.WalletActivity;

public class WalletErrorListener implements Response.ErrorListener {
    public final WalletActivity activity;

    public WalletErrorListener(WalletActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's text is used as the log tag and "error" as the message.
        Log.d(String.valueOf(error), "error");
        // The shimmer and wallet section are not changed here, only the error layout is shown.
        activity.errorLayout.setVisibility(View.VISIBLE);
    }


}
