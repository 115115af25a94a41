/*
 * Prepares the device from system properties, launches the manifest's launcher intent and lets the
 * splash delay pass before following into the first real screen. follow chains through every
 * activity that each screen starts, waits for network work, then prints the visible texts. Each
 * tap label is looked up in the current screen's view tree, clicked and followed, so screen always
 * holds the latest activity. The run stops quietly at the first label that has no matching view.
 */
package in.peldeto.freschopsbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


import backend.Store;

/**
 * The start command (README), not a test: Robolectric plays the device. It starts the backend
 * replacement, launches the manifest's launcher activity, lets the 3 s splash run out and prints
 * each screen that shows with its visible texts. -Dtap="Label,Label" taps those buttons in turn.
 * -Dloggedin=MOBILE starts as that user, registered with the replacement and logged in, and
 * -Dposition=LAT,LNG is the device's position.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Store store = Device.boot();
        Context context = RuntimeEnvironment.getApplication();
        // An empty property means no session is written before launch.
        String mobile = System.getProperty("loggedin", "");
        if (!mobile.isEmpty()) {
            // The display name uses the last four digits, so 9876500001 becomes "Guest 0001". A
            // value shorter than four characters makes substring throw.
            Device.logIn(store, mobile, "Guest " + mobile.substring(mobile.length() - 4));
        }
        // Only exactly two comma-separated parts set a position: "23.26,77.41" calls
        // Device.at(23.26, 77.41). An empty or one-part value is skipped, and a non-numeric part
        // throws NumberFormatException.
        String[] position = System.getProperty("position", "").split(",");
        if (position.length == 2) {
            Device.at(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
        }
        Activity screen = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The 3 seconds of looper time let the splash's delayed start run before follow looks for
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = follow(screen);
        // An empty property splits into a single empty label, which the check below skips. A label
        // made only of spaces passes that check and is looked up as an empty string after trim.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.isEmpty()) {
                continue;
            }
            View button = Views.find(screen.getWindow().getDecorView(), label.trim());
            if (button == null) {
                System.out.println("No \"" + label + "\" to tap on this screen");
                return;
            }
            System.out.println("Tapping \"" + label.trim() + "\"");
            button.performClick();
            screen = follow(screen);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's explicit component is loaded by reflection. asSubclass
        // throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Moves on to the activity the current one started, if any, and prints the screen. */
    private static Activity follow(Activity screen) throws ClassNotFoundException {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Intents with no component, such as implicit view intents, end the chain, and the current
        // screen stays. Each newly built activity is checked for its own started activity, so a
        // splash leading to login is followed in one call.
        while (next != null && next.getComponent() != null) {
            screen = launch(next);
            next = shadowOf(screen).getNextStartedActivity();
        }
        // lets the app talk to the replacement and lay out what it got
        Wait.settle(2000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Walks the tree depth first. An invisible view returns before its children, so a hidden
     * layout hides everything under it. An empty TextView prints its hint instead.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
