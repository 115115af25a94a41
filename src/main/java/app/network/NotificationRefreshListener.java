/*
 * Handles pull-to-refresh on the notifications screen. It hides the list and the empty view, shows
 * the shimmer placeholder, and asks the activity to load notifications when the network check
 * returns 1, or otherwise toasts the no-internet message.
 */
package app.network;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.NotificationActivity;
import in.peldeto.freschopsbar.R;

public final class NotificationRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationActivity activity;

    public NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.notificationRecyclerView.setVisibility(View.GONE);
        activity.shimmerContainer.startShimmer();
        activity.shimmerContainer.setVisibility(View.VISIBLE);
        activity.noNotificationLayout.setVisibility(View.GONE);
        if (activity.isNetworkAvailable() == 1) {
            activity.loadNotifications();
        } else {
            Toasty.info(activity, activity.getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT, true).show();
        }
        // The spinner is cleared at once because the shimmer shows progress instead; when offline,
        // nothing here stops the shimmer.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
