/*
 * Builds the wallet screen from a "~@~"-separated reply. The first field is a status, the second a
 * JSON array of transactions and the third the amount to pay. On success it appends one
 * WalletModel per entry to the activity's list, sets a new adapter and shows the list. It shows
 * the error layout when that list is empty, when the JSON is bad, or when the status is not "0".
 */
package app.network;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.WalletActivity;
import in.peldeto.freschopsbar.Adapter.WalletAdapter;
import in.peldeto.freschopsbar.Model.WalletModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletResponseListener implements Response.Listener<String> {
    public final WalletActivity activity;

    public WalletResponseListener(WalletActivity activity) {

        this.activity = activity;

    }

    @SuppressLint("Assert")
    @Override
    public void onResponse(String response) {
        // The limit keeps an empty trailing amount as a part of its own.
        String[] delim = response.split("~@~", -1);
        // The shimmer is stopped before the status check, so it ends in every branch.
        activity.shimmerView.stopShimmer();
        activity.shimmerView.setVisibility(View.GONE);
        String result = delim[0];
        if (result.trim().equalsIgnoreCase("0")) {
            try {
                JSONArray jsonArray = new JSONArray(delim[1]);
                // Entries are appended to walletItems, which is not cleared here, so items already
                // in the list stay and the new ones follow them.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    activity.walletItems.add(new WalletModel(
                            jsonObject.getString("coverted_date"),
                            jsonObject.getString("amount"),
                            jsonObject.getString("crd_ded")
                    ));
                }
                // Set only after the whole array has parsed. For "0~@~[]~@~250" the amount shows
                // "250" and the list stays empty.
                activity.amountToPay.setText(delim[2]);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.walletSection.setVisibility(View.VISIBLE);
                // A new adapter over the same list replaces any earlier one on each successful
                // response.
                activity.adapter = new WalletAdapter(activity, activity.walletItems);
                activity.recyclerView.setAdapter(activity.adapter);
                // The size check runs after the sections are made visible. With no items, only the
                // list is hidden and the error layout is shown, and the amount stays on screen.
                if (activity.walletItems.size() == 0) {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A JSON error shows the error layout. The amount is left as it was, because
                // setText is never reached.
                e.printStackTrace();
                activity.errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // On a status other than "0", the second field is treated as a message, trimmed and
            // shown as an error toast.
            Toasty.error(activity, delim[1].trim(), Toast.LENGTH_SHORT, true).show();
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
