/*
 * Stand-in for the Google Places SDK's autocomplete entry points
 * (com.google.android.libraries.places): the search screen's Intent and its result.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    /** The result Intent the search screen returns for a chosen place. */
    public static Intent intentFor(Place place) {
        return new Intent()
                .putExtra("place_id", place.getId())
                .putExtra("place_name", place.getName())
                .putExtra("place_address", place.getAddress())
                .putExtra("place_lat", place.getLatLng().latitude)
                .putExtra("place_lng", place.getLatLng().longitude);
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return Place.builder()
                .setId(intent.getStringExtra("place_id"))
                .setName(intent.getStringExtra("place_name"))
                .setAddress(intent.getStringExtra("place_address"))
                .setLatLng(new LatLng(intent.getDoubleExtra("place_lat", 0), intent.getDoubleExtra("place_lng", 0)))
                .build();
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra("status_code", 13), intent.getStringExtra("status_message"));
    }

    public static final class IntentBuilder {
        /**
         * Mode and fields are ignored, unlike the SDK, which passes them to the search screen.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
