/*
 * Parses the promo code list reply, a "~@~"-separated string with a status first and then either a
 * JSON array or an error message. The progress dialog is closed first. On status "0", each entry
 * becomes a PromoModel appended to promoModels, and a new PromoAdapter is bound. An empty list or
 * a JSONException shows the error layout instead of the list; any other status does the same and
 * also shows a toast.
 */
package app.network;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.PromocodeActivity;
import in.peldeto.freschopsbar.Adapter.PromoAdapter;
import in.peldeto.freschopsbar.Model.PromoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoListResponseListener implements Response.Listener<String> {

    public final PromocodeActivity activity;

    public PromoListResponseListener(PromocodeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("Assert")
    @Override
    public void onResponse(String response) {
        String[] keys = response.split("~@~");
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // keys[1] is logged before the status check, so it is logged for success and failure
        // replies alike.
        Log.d("log_data", "onResponse: " + keys[1]);
        if (keys[0].trim().equalsIgnoreCase("0")) {
            try {
                JSONArray jsonArray = new JSONArray(keys[1]);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PromoModel pojoCategory = new PromoModel(jsonObject.getString("p_id"),
                            jsonObject.getString("promo_code"),
                            jsonObject.getString("discount"),
                            jsonObject.getString("disc_msg"));
                    activity.promoModels.add(pojoCategory);
                }

                activity.errorLayout.setVisibility(View.GONE);
                activity.promoList.setVisibility(View.VISIBLE);
                activity.promoAdapter = new PromoAdapter(activity, activity.promoModels);
                activity.promoList.setAdapter(activity.promoAdapter);
                // The size counted is that of the whole promoModels list. Entries left from
                // earlier replies keep the list visible even when this array is empty.
                if (activity.promoModels.size() == 0) {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.promoList.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.promoList.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(activity, keys[1].trim(), Toast.LENGTH_SHORT).show();
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.promoList.setVisibility(View.GONE);
        }
    }
}
