package app.listener;

import android.content.IntentSender;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;

/**
 * Handles the result of a location-settings check for the dashboard.
 */
public final class LocationSettingsCallback implements

		ResultCallback {

	private final DashboardFragment fragment;

	public LocationSettingsCallback(DashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Result result) {
		DashboardFragment locationFrag = fragment;
		LocationSettingsResult locationSettingsResult = (LocationSettingsResult) result;
		Status status = locationSettingsResult.getStatus();

		int statusCode = status.getStatusCode();
		// Nonzero codes other than 6 are ignored.
		if (statusCode != 0) {
			// 6: resolution required, ask the user to enable location settings
			if (statusCode == 6) {
				// The counter is set before the system dialog opens, and its result comes back
				// with request code 2000.
				locationFrag.locationRetries = 3;
				try {
					status.startResolutionForResult(locationFrag.requireActivity(), 2000);
				} catch (IntentSender.SendIntentException e) {

				}

			}
		} else {
			// Without the location permissions, they are requested with request code 100 instead.
			if (DashboardFragment.hasPermissions(locationFrag.getContext(), locationFrag.locationPermissions)) {
				locationFrag.getLocation();
			} else {
				ActivityCompat.requestPermissions(locationFrag.requireActivity(),
						locationFrag.locationPermissions, 100);
			}
		}
	}
}
