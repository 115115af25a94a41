/*
 * Checks that Home's bottom navigation moves the nav host to each destination while the nav
 * controller and the selected bar item stay in step, and that leaving takes two back presses with
 * a warning toast in between. setUp boots the Backend store and writes a logged-in session into
 * preferences before any test builds Home.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.Fragment.CartFragment;
import in.peldeto.freschopsbar.Fragment.DashboardFragment;
import in.peldeto.freschopsbar.Fragment.OtherFragment;
import in.peldeto.freschopsbar.Fragment.SearchFragment;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Wait;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Device.logIn(Device.boot(), "9000001001", "Arjun Das");
    }

    /**
     * The visible fragment is the primary navigation fragment of the nav host's child fragment
     * manager, which is the one the NavController made current.
     */
    private static Fragment shown(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void bottomNavigationReachesEachFragment() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(shown(home) instanceof DashboardFragment);
        // items and fragments are parallel arrays, so index i pairs a menu id with the fragment
        // class it must bring up. The last pair returns to the dashboard, so the start destination
        // is checked again after leaving it.
        int[] items = {R.id.navigation_search, R.id.navigation_cart, R.id.navigation_other, R.id.navigation_home};
        Class<?>[] fragments = {SearchFragment.class, CartFragment.class, OtherFragment.class, DashboardFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            Wait.until(() -> true);
            // The menu item ids are also the nav graph's destination ids, so the same value is
            // checked against both the controller and the bar.
            assertEquals(items[i], home.navController.getCurrentDestination().getId());
            assertEquals(items[i], home.bottomNavigation.getSelectedItemId());
            assertEquals(fragments[i], shown(home).getClass());
        }
    }

    @Test
    public void backTwiceLeaves() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The first press only shows the toast and keeps the activity open. The second press is
        // what finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
