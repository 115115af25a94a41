/*
 * Stand-in for the Instamojo SDK's resource class (com.instamojo:android-sdk, not served): the
 * string the code reads from it resolves to the app's own.
 */
package com.instamojo.android;

public final class R {
    public static final class string {
        public static final int please_wait = in.peldeto.freschopsbar.R.string.please_wait;
    }
}
