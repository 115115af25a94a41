/*
 * Stand-in for EasyWayLocation's callback interface (com.github.prabhat1707:EasyWayLocation, not
 * served by a registry).
 */
package com.example.easywaylocation;

import android.location.Location;

public interface Listener {
    void locationOn();

    void currentLocation(Location location);

    void locationCancelled();
}
