/*
 * Stand-in for Google Maps' marker image (play-services-maps): the drawable it was made from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
