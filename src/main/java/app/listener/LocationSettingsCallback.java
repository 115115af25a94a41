package app.listener;

import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;

/**
 * Reacts to the dashboard's location-settings check. When the settings already suffice, it fetches
 * the location if permissions are granted, or requests them with code 100. When the user must
 * change settings, it launches the system resolution with code 2000. Any other failure status does
 * nothing.
 */
public final class LocationSettingsCallback implements

		ResultCallback<LocationSettingsResult> {

	private final DashboardFragment fragment;

	public LocationSettingsCallback(DashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(@NonNull LocationSettingsResult result) {
		Status status = result.getStatus();

		int statusCode = status.getStatusCode();
		if (statusCode != CommonStatusCodes.SUCCESS) {
			// 6: resolution required, ask the user to enable location settings
			if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
				fragment.locationRetries = 3;
				try {
					// The outcome of the resolution is delivered to the activity's
					// onActivityResult under code 2000. A SendIntentException is swallowed, so no
					// dialog appears and nothing else happens.
					status.startResolutionForResult(fragment.requireActivity(), 2000);
				} catch (IntentSender.SendIntentException e) {

				}

			}
		} else {
			if (DashboardFragment.hasPermissions(fragment.getContext(), fragment.locationPermissions)) {
				fragment.getLocation();
			} else {
				ActivityCompat.requestPermissions(fragment.requireActivity(),
						fragment.locationPermissions, 100);
			}
		}
	}
}
