package app.network;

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
implements Response.Listener {
    public final NotificationActivity activity;

    public NotificationResponseListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onResponse(Object object) {
        NotificationActivity notificationActivity = this.activity;
        String response = (String)object;
        notificationActivity.isLoading = 0;
        try {
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); i += 1) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                notificationActivity.pendingText = jSONObject.getString("product_discount_image");
                try {
                    JSONArray jSONArray2 = new JSONArray(jSONObject.getString("notification_data"));
                    for (int j = 0; j < jSONArray2.length(); j += 1) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(j);
                        notificationActivity.notificationList.add(new NotificationModel(jSONObject2.getString("entry_date"), jSONObject2.getString("title"), jSONObject2.getString("message"), jSONObject2.getString("p_id"), notificationActivity.pendingText + jSONObject2.getString("main_image")));
                    }
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
            // The list is shown once, after every element is read, so an empty reply ends the
            // shimmer too.
            notificationActivity.notificationAdapter = new NotificationAdapter(notificationActivity.notificationList, notificationActivity);
            notificationActivity.notificationRecyclerView.setHasFixedSize(true);
            notificationActivity.notificationRecyclerView.setLayoutManager(new GridLayoutManager(notificationActivity, 1));
            notificationActivity.notificationRecyclerView.setAdapter(notificationActivity.notificationAdapter);
            notificationActivity.shimmerContainer.stopShimmer();
            notificationActivity.shimmerContainer.setVisibility(8);
            if (notificationActivity.notificationList.size() == 0) {
                notificationActivity.noNotificationLayout.setVisibility(0);
                notificationActivity.notificationRecyclerView.setVisibility(8);
                return;
            }
            notificationActivity.notificationRecyclerView.setVisibility(0);
            return;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            object = notificationActivity.getResources().getString(R.string.something_wrong);
            Toasty.error(notificationActivity, (CharSequence)object, 0, true).show();
        }
    }
}
