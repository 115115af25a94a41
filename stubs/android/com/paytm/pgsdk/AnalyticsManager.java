/*
 * Stand-in for Paytm's analytics (com.paytm.pgsdk, not served): error events go to the log.
 */
package com.paytm.pgsdk;

import android.util.Log;

public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void logErrorEvent(String event, String message) {
        Log.e("PaytmAnalytics", event + ": " + message);
    }
}
