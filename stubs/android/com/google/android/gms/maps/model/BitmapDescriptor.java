/*
 * Stand-in for Google Maps' marker image (play-services-maps); there is nothing to draw it on.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
