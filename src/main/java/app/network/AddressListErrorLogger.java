package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.AddresslistActivity;

/**
 * Logs address list errors at debug level. The error text is the tag and "error" is the message.
 */
public class AddressListErrorLogger implements Response.ErrorListener {

    public AddressListErrorLogger(AddresslistActivity addresslistActivity) {}

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(String.valueOf(error), "error");
    }
}
