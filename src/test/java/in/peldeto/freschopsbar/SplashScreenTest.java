/*
 * Robolectric tests check where SplashScreen sends the user after its delay. With no flag it opens
 * WelcomeScreenActivity, with a "Welcome_screen" flag LoginActivity, and with a "loggedin" flag
 * Home; both flags live in the user_info preferences. Each test writes its flag before
 * routeAfterSplash builds SplashScreen.
 */
package in.peldeto.freschopsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Activities.LoginActivity;
import in.peldeto.freschopsbar.Activities.WelcomeScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Nothing may be started at setup. Advancing the paused main looper by 3000 ms runs the
     * delayed step, after which the splash must be finishing. A delay longer than 3000 ms leaves
     * the returned intent null, and the caller's getComponent then throws.
     */
    private Intent routeAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private void putFlag(String key) {
        // commit writes the flag synchronously, so it is stored before the splash is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putBoolean(key, true).commit();
    }

    @Test
    public void freshInstallShowsWelcomeScreen() {
        Intent next = routeAfterSplash();
        assertEquals(WelcomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void welcomeSeenGoesToLogin() {
        putFlag("Welcome_screen");
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInGoesHome() {
        putFlag("loggedin");
        assertEquals(Home.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
