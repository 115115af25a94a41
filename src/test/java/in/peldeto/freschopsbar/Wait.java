/*
 * Polling helpers serve Robolectric tests whose app work runs on Volley's threads. until
 * alternates 10 ms of main-looper time with 10 ms of real sleep, so replies those threads post are
 * handled on the main looper. It fails the test after ten seconds of wall time. queuesStopped
 * compares the live CacheDispatcher and NetworkDispatcher thread count with an earlier one, and
 * settle simply polls until a fixed time has passed.
 */
package in.peldeto.freschopsbar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the app waits for the backend replacement. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // The condition is checked after each idle, so a condition already true returns after one
        // 10 ms idle; the deadline is checked after the condition, so one last check still happens
        // at timeout.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the deadline still ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Request-queue threads alive now: each queue has a cache thread and network threads. */
    public static int queueThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                count++;
            }
        }
        return count;
    }

    /** Waits until the request queues started since {@code before} was counted have stopped. */
    public static void queuesStopped(int before) {
        until(() -> queueThreads() <= before);
    }

    /** Keeps the main looper running for a while, so that replies still on their way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }
}
