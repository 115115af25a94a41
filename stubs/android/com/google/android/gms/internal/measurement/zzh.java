/*
 * Stand-in for an obfuscated helper of Google Analytics for Firebase (play-services-measurement):
 * no served artifact matches. zza checks that an operation got the number of arguments it takes.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zza(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count + " parameters found " + arguments.size());
        }
    }
}
