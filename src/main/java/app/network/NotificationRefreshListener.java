package app.network;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Activities.NotificationActivity;
import in.peldeto.freschopsbar.R;

public final class NotificationRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationActivity activity;

    public NotificationRefreshListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onRefresh() {
        NotificationActivity notificationActivity = this.activity;
        notificationActivity.notificationRecyclerView.setVisibility(8);
        notificationActivity.shimmerContainer.startShimmer();
        notificationActivity.shimmerContainer.setVisibility(0);
        notificationActivity.noNotificationLayout.setVisibility(8);
        if (notificationActivity.isNetworkAvailable() == 1) {
            notificationActivity.loadNotifications();
        } else {
            Toasty.info(notificationActivity, notificationActivity.getResources().getString(R.string.internet_check_msg), 0, true).show();
        }
        notificationActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
