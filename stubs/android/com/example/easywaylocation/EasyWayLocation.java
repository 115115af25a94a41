/*
 * Stand-in for EasyWayLocation (com.github.prabhat1707:EasyWayLocation, not served by a registry),
 * which asks Play services' fused provider for the device's position. There is no device or Play
 * services here: it reports the last position Android's own LocationManager knows, if any.
 */
package com.example.easywaylocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class EasyWayLocation {
    private final Context context;
    private final Listener listener;

    public EasyWayLocation(Context context, boolean requireFineGranularity, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                listener.currentLocation(location);
                return;
            }
        }
    }
}
