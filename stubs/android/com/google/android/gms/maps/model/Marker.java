/*
 * Stand-in for Google Maps' marker (play-services-maps): a position and a rotation.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        position = options.position;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the position; no map is redrawn, unlike a Google Maps marker.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
