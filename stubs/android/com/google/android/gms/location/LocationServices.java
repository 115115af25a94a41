/*
 * Stand-in for Play services' location entry points (play-services-location). There is no Play
 * services host here: settings are satisfied when Android's LocationManager has an enabled
 * provider, and positions are the last ones LocationManager knows.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {
    public static final Api API = new Api();
    public static final SettingsApi SettingsApi = new SettingsApi();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    /** The newest position any enabled provider of LocationManager knows, or null. */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public static final class SettingsApi {
        /**
         * Success here only means some LocationManager provider is enabled; otherwise
         * RESOLUTION_REQUIRED, and the request is ignored.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            int code = manager.getProviders(true).isEmpty() ? CommonStatusCodes.RESOLUTION_REQUIRED : CommonStatusCodes.SUCCESS;
            return new PendingResult<>(new LocationSettingsResult(new Status(code)));
        }
    }

    public static final class FusedLocationProviderApi {
        /**
         * Delivers at most one position, the last known, on a later main-looper turn and only if
         * the client is still connected; the real API keeps reporting as the request asks.
         */
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            Location location = lastKnownLocation(client.getContext());
            if (location != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    }
                });
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        /** Updates end when the client disconnects, which the callers do right after this. */
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    }
}
