/*
 * Stand-in for an obfuscated logger of Play Core (com.google.android.play:core): no served
 * artifact matches the form the code calls. c logs a formatted message at info level.
 */
package com.google.android.play.core.internal;

import android.util.Log;

import java.util.Locale;

public class aa {
    private final String tag;

    public aa(String tag) {
        this.tag = tag;
    }

    public int c(String format, Object[] args) {
        return Log.i(tag, String.format(Locale.US, format, args));
    }
}
