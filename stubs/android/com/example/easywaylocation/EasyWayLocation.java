/*
 * Stand-in for EasyWayLocation (com.github.prabhat1707:EasyWayLocation, not served by a registry),
 * which asks Play services' fused provider for the device's position. There is no device or Play
 * services here: it reports the last position Android's own LocationManager knows, if any, read
 * as the Play services location stand-in reads it.
 */
package com.example.easywaylocation;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationServices;

public class EasyWayLocation {
    private final Context context;
    private final Listener listener;

    public EasyWayLocation(Context context, boolean requireFineGranularity, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Answers at most once, synchronously, from the last known position; the library requests live
     * updates.
     */
    public void startLocation() {
        Location location = LocationServices.lastKnownLocation(context);
        if (location != null) {
            listener.currentLocation(location);
        }
    }
}
