/*
 * Stand-in for the in-app update helper (com.github.SanojPunchihewa:InAppUpdater), which asks the
 * Play Store for a newer version. No app store can be had here: it always finds no update.
 */
package com.sanojpunchihewa.updatemanager;

import android.app.Activity;

public class UpdateManager {

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager();
    }

    /**
     * The mode is ignored here; the library uses it to choose flexible or immediate updating.
     */
    public UpdateManager mode(int mode) {
        return this;
    }

    public void start() {
        // no store to ask: no update is found, so nothing is shown
    }
}
