/*
 * Stand-in for the Google Places SDK's place search screen (com.google.android.libraries.places).
 * Google's place search can't be had here: the screen closes at once without a choice. A place
 * comes back only where a result Intent is made with Autocomplete.intentFor (tests do).
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
