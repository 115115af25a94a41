/*
 * Handles a pull-to-refresh on the dashboard by swapping the dashboard layout for the shimmer
 * placeholder and checking for an active, connected network. With a network it starts a dashboard
 * load; without one it shows a no-connection toast. The swipe spinner is stopped at the end in
 * both cases.
 */
package app.listener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;
import in.peldeto.freschopsbar.R;

public final class DashboardRefreshListener implements

		SwipeRefreshLayout.OnRefreshListener {

	private final DashboardFragment fragment;

	public DashboardRefreshListener(DashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.shimmerContainer.startShimmer();
		fragment.shimmerContainer.setVisibility(View.VISIBLE);
		fragment.dashboardLayout.setVisibility(View.GONE);

		boolean isAvailable = false;
		// Any exception in the lookup, such as requireContext throwing when the fragment is not
		// attached, leaves isAvailable false and is handled as offline.
		try {
			ConnectivityManager manager = (ConnectivityManager) fragment
					.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			isAvailable = networkInfo != null && networkInfo.isConnected()
					&& networkInfo.isAvailable();
		} catch (Exception ignored) {
			// treated as no connection
		}

		if (isAvailable) {
			// requestInProgress guards the load: it is set to 1 before loadDashboard. While it
			// stays 1, further swipes only restart the shimmer and start no second load.
			if (fragment.requestInProgress == 0) {
				fragment.requestInProgress = 1;
				Log.d("Location_Sample_Logs", "onResume: 3");
				fragment.loadDashboard();

			}
		} else {
			String message = fragment.getResources().getString(R.string.internet_check_msg);
			Toasty.info(fragment.requireContext(), message, Toast.LENGTH_SHORT, true).show();
		}
		// The spinner is cleared at once; from here the shimmer, not the spinner, shows that
		// loading is under way.
		fragment.swipeRefresh.setRefreshing(false);

	}
}
