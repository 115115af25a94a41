/*
 * Robolectric tests drive Home's search tab against the Store and Backend test classes. Each test
 * boots a device and logs a user in, sets a position through Device.at before Home is set up, and
 * opens the search tab from its navigation item. The first test covers the category list, a
 * product search, adding a found product to the cart, a search with no match and opening a
 * category. The second test covers an error reply, and destroying Home while a cart change is
 * still pending. Every wait on the app goes through Wait.until, which runs the main looper until a
 * condition holds or fails after ten seconds.
 */
package in.peldeto.freschopsbar.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.Activities.CategoryProductActivity;
import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Setup alone is not enough here: the helper waits until Globellink.Global_city_id is "1", so
     * later steps see that city id; if it never becomes "1", Wait.until fails the test.
     */
    private static ActivityController<Home> homeInBhopal() {
        Device.at(23.26, 77.41);
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        Wait.until(() -> "1".equals(Globellink.Global_city_id));
        return home;
    }

    /**
     * Clicks the search item and lets the main looper run once (the condition is true at once, so
     * Wait.until idles 10 ms and returns), then takes the nav host's primary child fragment; the
     * cast fails if another fragment is primary.
     */
    private static SearchFragment searchTab(Home home) {
        home.findViewById(R.id.navigation_search).performClick();
        Wait.until(() -> true);
        return (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void searchListsCategoriesFindsProductsAddsAndShowsNoMatch() {
        // Counted before this test starts any request queue, so the last step can wait for exactly
        // the queues started here to stop.
        int threads = Wait.queueThreads();
        Store store = Device.boot();
        Store.User user = Device.logIn(store, "9000003001", "Lakshmi Iyer");
        Home home = homeInBhopal().get();
        SearchFragment search = searchTab(home);
        assertEquals(View.VISIBLE, search.categoryRecycler.getVisibility());
        assertEquals(4, search.categoryRecycler.getAdapter().getItemCount());

        search.searchField.setText("egg");
        // The adapter can still be null right after the first text change, so the wait checks for
        // it before counting rows; "egg" must give exactly one row.
        Wait.until(() -> search.requestInProgress == 0 && search.searchRecycler.getAdapter() != null && search.searchRecycler.getAdapter().getItemCount() == 1);
        assertEquals("Related to \"egg\"", search.relatedText.getText().toString());
        Views.row(search.searchRecycler, "Farm Fresh Eggs").findViewById(R.id.add_product).performClick();
        // The isEmpty check keeps get(0) from throwing while the list is being refilled; the wait
        // ends once no request is pending and the first product reports item quantity "1".
        Wait.until(() -> search.requestInProgress == 0 && "1".equals(search.products.isEmpty() ? null : search.products.get(0).getItem_qty()));
        // The Store must then hold quantity 1.0 in cart "1" under "8", compared with a delta of 0.
        assertEquals(1.0, store.userById(user.id).cart("1").get("8").quantity(), 0);

        search.searchField.setText("xyz");
        // The adapter set by the earlier search is reused, so no match gives zero rows rather than
        // a null adapter.
        Wait.until(() -> search.requestInProgress == 0 && search.searchRecycler.getAdapter().getItemCount() == 0);
        assertTrue(search.products.isEmpty());

        // Clearing the field shows the category rows again; Views.row skips hidden views, so it
        // would throw if they stayed hidden.
        search.searchField.setText("");
        Views.row(search.categoryRecycler, "Fish & Seafood").performClick();
        // Robolectric records the started intent instead of launching CategoryProductActivity, so
        // its class and extra c_id can be checked here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryProductActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("c_id"));
        Wait.queuesStopped(threads);
    }

    @Test
    public void replyWithoutMessageAndLeavingDuringACartChangeAreSafe() {
        Store store = Device.boot();
        // (int) (Math.random() * 899) gives 0 to 898, so the number runs from 9000003100 to
        // 9000003998 and never equals the first test's 9000003001.
        Device.logIn(store, "9000003" + (100 + (int) (Math.random() * 899)), "Lakshmi Iyer");
        ActivityController<Home> home = homeInBhopal();
        SearchFragment search = searchTab(home.get());

        // Only the next search_product reply is replaced, so the later "eggs" search gets a normal
        // reply; this one must end in the "Something went wrong" toast with no request left
        // pending.
        Backend.start().replyNext("search_product", "Service Unavailable");
        search.searchField.setText("egg");
        Wait.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, search.requestInProgress);

        search.searchField.setText("eggs");
        Wait.until(() -> search.requestInProgress == 0 && search.searchRecycler.getAdapter().getItemCount() == 1);
        Views.row(search.searchRecycler, "Farm Fresh Eggs").findViewById(R.id.add_product).performClick();
        // Home is torn down right after the add click, before its reply is handled, so the reply
        // arrives with the fragment detached.
        home.pause().stop().destroy();
        assertFalse(search.isAdded());
        // The pending request must still finish with the fragment gone; settle then runs the
        // looper 300 ms more, so late callbacks run inside the test, where a crash fails it.
        Wait.until(() -> search.requestInProgress == 0);
        Wait.settle(300);
    }
}
