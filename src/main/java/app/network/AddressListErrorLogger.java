package app.network;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.AddresslistActivity;

/**
 * Logs address list errors at debug level (the error text is the tag and "error" is the message),
 * ends the shimmer and shows the error layout.
 */
public class AddressListErrorLogger implements Response.ErrorListener {
    public final AddresslistActivity activity;

    public AddressListErrorLogger(AddresslistActivity addresslistActivity) {
        this.activity = addresslistActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(String.valueOf(error), "error");
        activity.shimmerView.stopShimmer();
        activity.shimmerView.setVisibility(View.GONE);
        activity.rootScroll.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
