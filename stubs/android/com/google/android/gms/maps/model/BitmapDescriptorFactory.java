/*
 * Stand-in for Google Maps' marker image factory (play-services-maps).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource id is ignored and every call gives an empty descriptor, unlike Google Maps,
        // whose descriptor draws that image.
        return new BitmapDescriptor();
    }
}
