/*
 * Stand-in for Juspay's logger (in.juspay, not served; b is an obfuscated name): b writes a debug
 * line under the given tag.
 */
package in.juspay.godel.util;

import android.util.Log;

public class JuspayLogger {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
