package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

public class AddMoneyErrorListener implements Response.ErrorListener {

    public AddMoneyErrorListener(AddMoneyActivity activity) {

    }

    /**
     * Failures are dropped with no message and no state change.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }


}
