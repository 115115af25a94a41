/*
 * Handles the address list reply, a "~@~"-separated string whose first part is a status and whose
 * second part is either a JSON array of addresses or an error message. On status "0" it turns each
 * array entry into an AddressModel, appends it to the activity's addresses list and binds a fresh
 * DeliveryLocationAdapter. Any other status, a parse failure or an empty list swaps the scroll
 * content for the error layout.
 */
package app.network;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.AddresslistActivity;
import in.peldeto.freschopsbar.Adapter.DeliveryLocationAdapter;
import in.peldeto.freschopsbar.Model.AddressModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListResponseListener implements Response.Listener<String> {

    public final AddresslistActivity activity;

    public AddressListResponseListener(AddresslistActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("Assert")
    @Override
    public void onResponse(String response) {

        String[] keys = response.split("~@~");

        // The shimmer ends before the status check, so it stops on success and failure alike.
        activity.shimmerView.stopShimmer();
        activity.shimmerView.setVisibility(View.GONE);
        if (keys[0].trim().equalsIgnoreCase("0")) {
            activity.rootScroll.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(keys[1]);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AddressModel address = new AddressModel(jsonObject.getString("ua_id"),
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
                            jsonObject.getString("city_id"));
                    // Entries are appended, so addresses already in the list stay. A JSONException
                    // on a later entry, such as a missing key or a payload that is not an array,
                    // leaves the earlier entries added.
                    activity.addresses.add(address);
                }
                    activity.adapter = new DeliveryLocationAdapter(activity,activity,activity.addresses,"1");
                    activity.addressRecycler.setAdapter(activity.adapter);
                // This check runs after the adapter is set. An empty result still gets a new
                // adapter before the error layout hides the list.
                if(activity.addresses.size()==0) {
                    activity.rootScroll.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.rootScroll.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.rootScroll.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            Toasty.error(activity, keys[1].trim(), Toast.LENGTH_SHORT, true).show();
        }
    }
}
