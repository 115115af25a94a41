/*
 * Builds analytics events and queues them in EventBuffer: trackEvent joins an event label, a
 * properties object and the current epoch milliseconds into one JSONObject, with properties
 * usually made by buildProperties.
 */
package app.checkout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records checkout analytics events into EventBuffer.
 */
public class AnalyticsUtil {

    public static void trackEvent(EventName name, JSONObject properties) {
        try {
            EventBuffer.add(new JSONObject().put("event", name.label).put("properties", properties)
                    .put("timestamp", System.currentTimeMillis()));
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The properties of an event: one named value. */
    public static JSONObject buildProperties(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
