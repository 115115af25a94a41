/*
 * Turns the notifications reply into the list on screen. The reply is a JSON array, and each
 * element gives an image base URL plus a string that itself holds a JSON array of notifications.
 * Each notification becomes a model appended to the activity's list. A new adapter is then
 * attached, and the shimmer is replaced by either the list or the empty view.
 */
package app.network;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.NotificationActivity;
import in.peldeto.freschopsbar.Adapter.NotificationAdapter;
import in.peldeto.freschopsbar.Model.NotificationModel;
import in.peldeto.freschopsbar.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationResponseListener
implements Response.Listener<String> {
    public final NotificationActivity activity;

    public NotificationResponseListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        // Cleared before parsing, so loading is marked done even when the reply is malformed.
        activity.isLoading = 0;
        try {
            JSONArray dataArray = new JSONArray(response);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject data = dataArray.getJSONObject(i);
                // Overwritten by every element, so each element's notifications use that element's
                // base; for example, base "img/" plus main_image "a.jpg" gives "img/a.jpg".
                activity.imageBaseUrl = data.getString("product_discount_image");
                try {
                    // notification_data is a string that must be parsed again as JSON. A bad entry
                    // ends only this element's inner loop, keeping models already added and moving
                    // on to the next element.
                    JSONArray notifications = new JSONArray(data.getString("notification_data"));
                    for (int j = 0; j < notifications.length(); j++) {
                        JSONObject notification = notifications.getJSONObject(j);
                        // Models are only appended; the list is never cleared here, so models from
                        // an earlier reply remain.
                        activity.notificationList.add(new NotificationModel(notification.getString("entry_date"), notification.getString("title"), notification.getString("message"), notification.getString("p_id"), activity.imageBaseUrl + notification.getString("main_image")));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is shown once, after every element is read, so an empty reply ends the
            // shimmer too.
            activity.notificationAdapter = new NotificationAdapter(activity.notificationList, activity);
            activity.notificationRecyclerView.setHasFixedSize(true);
            activity.notificationRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            activity.notificationRecyclerView.setAdapter(activity.notificationAdapter);
            activity.shimmerContainer.stopShimmer();
            activity.shimmerContainer.setVisibility(View.GONE);
            if (activity.notificationList.size() == 0) {
                activity.noNotificationLayout.setVisibility(View.VISIBLE);
                activity.notificationRecyclerView.setVisibility(View.GONE);
                return;
            }
            activity.notificationRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        catch (JSONException e) {
            // A malformed outer reply skips the adapter setup above, so the shimmer is not stopped
            // here and only an error toast is shown.
            e.printStackTrace();
            Toasty.error(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
        }
    }
}
