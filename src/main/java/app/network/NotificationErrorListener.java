/*
 * Handles a failed notification request. It resets the activity's loading flag, and for a server
 * error with a response it shows the response body in an error toast.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.NotificationActivity;

import java.io.UnsupportedEncodingException;

public final class NotificationErrorListener implements Response.ErrorListener {
    public final NotificationActivity activity;

    public NotificationErrorListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Reset on every error, so the activity can start another load whatever the cause of the
        // failure.
        activity.isLoading = 0;
        final NetworkResponse response = error.networkResponse;
        // Only a ServerError that carries a network response shows a message. Timeouts, connection
        // errors and other failures end here silently.
        if (error instanceof ServerError) {
            if (response != null) {
                try {
                    // The body is decoded with the charset from the Content-Type header, and
                    // "utf-8" is used when the header names none.
                    String res = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    Toasty.error(activity, res, Toast.LENGTH_SHORT, true).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
