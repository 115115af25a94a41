/*
 * Each call opens the named preferences file and writes one string key through a synchronous
 * commit, which blocks the caller until the write is done.
 */
package app.checkout;

import android.content.Context;

/**
 * Writes checkout values to the named private preferences, at once (a crash may follow).
 */
public class PrefsStore {

    public static void putValue(Context context, String key, String value, String storageOption) {
        context.getSharedPreferences(storageOption, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
