/*
 * Stand-in for an obfuscated class of Google Analytics for Firebase (play-services-measurement):
 * no served artifact has these names. The measurement service gives its logger (zzau) and the
 * logger its info (zzb), error (zze) and warning (zzk) channels, each writing with zza.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfu {
    private final Logger logger = new Logger();

    public Logger zzau() {
        return logger;
    }

    public static final class Logger {
        public Channel zzb() {
            return new Channel(Log.INFO);
        }

        public Channel zze() {
            return new Channel(Log.ERROR);
        }

        public Channel zzk() {
            return new Channel(Log.WARN);
        }
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
