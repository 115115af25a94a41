/*
 * One tap on the welcome button must set the Welcome_screen flag in user_info, start LoginActivity
 * and finish the welcome screen. The flag is read with a false default, so the test passes only if
 * the tap wrote true.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.peldeto.freschopsbar.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenActivityTest {

    @Test
    public void buttonSetsFlagAndOpensLogin() {
        WelcomeScreenActivity activity = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        activity.findViewById(R.id.welcome_button).performClick();
        assertTrue(activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("Welcome_screen", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
