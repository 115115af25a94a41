/*
 * Stand-in for Play services' fused location client (play-services-location): the last location
 * is the last one Android's LocationManager knows, as a real Task (null when there is none).
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Activity activity;

    FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Already complete here; the real task finishes later.
     */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.lastKnownLocation(activity));
    }
}
