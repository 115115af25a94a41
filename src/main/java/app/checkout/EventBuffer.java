/*
 * add appends events to one static JSONObject while holding that object's lock, and creates the
 * array on first use. prepareForSave adds or replaces a saved_at epoch-millisecond stamp on
 * whatever object it is given.
 */
package app.checkout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events waiting to be sent, kept under "events" in savedEvents, which is also the
 * lock for changing them. storageOption names the preferences they are saved to.
 */
public class EventBuffer {
    public static final JSONObject savedEvents = new JSONObject();
    public static final String storageOption = "rzp_checkout_events";

    static void add(JSONObject event) {
        synchronized (savedEvents) {
            // optJSONArray gives null when the key is absent or holds a non-array, so either case
            // starts a fresh array.
            JSONArray events = savedEvents.optJSONArray("events");
            try {
                if (events == null) {
                    events = new JSONArray();
                    savedEvents.put("events", events);
                }
                events.put(event);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stamps the buffer with the time it is written out. */
    public static void prepareForSave(JSONObject events) {
        try {
            events.put("saved_at", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
