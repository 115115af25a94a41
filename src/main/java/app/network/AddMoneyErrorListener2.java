package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

/**
 * Receives Volley errors and takes no action, so the progress dialog is left as it is.
 */
public class AddMoneyErrorListener2 implements Response.ErrorListener {

    public AddMoneyErrorListener2(AddMoneyActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
