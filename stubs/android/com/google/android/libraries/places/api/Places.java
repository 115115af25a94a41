/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places): Google's place
 * service can't be had here. Initialising only records that it was done.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    public static synchronized void initialize(Context context, String apiKey) {
        // Context and key are ignored; the SDK builds its client from them.
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
