/*
 * Fills SetDeliveryLocationActivity's address list from the fetch reply. It clears the list and
 * the flag, splits the reply on "~@~", and then either builds an AddressModel per JSON element and
 * installs a fresh DeliveryLocationAdapter, or toasts the server's message. It writes the
 * activity's list, adapter and RecyclerView directly, so it must run on the main thread, which is
 * where Volley delivers responses.
 */
package app.network;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;
import in.peldeto.freschopsbar.Adapter.DeliveryLocationAdapter;
import in.peldeto.freschopsbar.Model.AddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "result~@~payload". Result "0" means the payload is a JSON array of addresses; anything
 * else is a message to show.
 */
public class DeliveryAddressListResponseListener implements Response.Listener<String> {
    public final SetDeliveryLocationActivity activity;

    public DeliveryAddressListResponseListener(SetDeliveryLocationActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        // Reset before parsing so a failed or non-zero response leaves an empty list rather than
        // the previous one.
        activity.addressesLoaded = 0;
        activity.addresses = new ArrayList<>();
        // delim[1] is read on both branches, so the response must contain the separator.
        String[] delim = response.split("~@~");
        // split drops trailing empty strings, so "0~@~" yields one element and delim[1] throws
        // ArrayIndexOutOfBoundsException.
        String result = delim[0];
        // For a digit this acts like equals, so only an exact "0" takes the parse path; for
        // example "0~@~[]" gives an empty list and an empty adapter.
        if (result.equalsIgnoreCase("0")) {
            try {
                JSONArray jsonArray = new JSONArray(delim[1]);
                // Each getString throws if its key is missing, which abandons the loop and skips
                // the adapter update.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    activity.addresses.add(new AddressModel(
                            jsonObject.getString("ua_id"),
                            jsonObject.getString("lat"),
                            jsonObject.getString("lng"),
                            jsonObject.getString("locality"),
                            jsonObject.getString("landmark"),
                            jsonObject.getString("city"),
                            jsonObject.getString("state"),
                            jsonObject.getString("country"),
                            jsonObject.getString("full_address"),
                            jsonObject.getString("other_text"),
                            jsonObject.getString("address_type"),
                            jsonObject.getString("city_id")));
                }
                // A new adapter is built on each successful reply and replaces the one on
                // locationList.
                activity.locationAdapter = new DeliveryLocationAdapter(activity, activity, activity.addresses, "0");
                activity.locationList.setAdapter(activity.locationAdapter);
            } catch (JSONException e) {
                // A malformed payload ends here: the list keeps whatever elements parsed before
                // the failure, and the screen keeps its old adapter.
                e.printStackTrace();
            }
        } else {

            Toasty.info(activity, delim[1], Toast.LENGTH_SHORT, true).show();
        }
    }
}
