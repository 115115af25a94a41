/*
 * Stand-in for Play services' location settings request (play-services-location).
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static final class Builder {
        /**
         * This builder keeps nothing it is given.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
