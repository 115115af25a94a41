/*
 * Tests DashboardFragment inside Home against the Backend store. It checks that a position
 * resolves to a city whose sections and cart badge fill in, and that plus and minus change the
 * cart both on screen and in the store. It also checks that a weighed item goes through the
 * quantity sheet, that repeated resumes without a position fall back to the default city, and that
 * a newer store version brings up a non-cancelable update prompt. Each test starts with
 * latestVersionCode 14 and a fresh logged-in user, and waits through loaded before asserting.
 * shownQuantity reads the fragment's flashList data, so waits follow the cart state rather than
 * view rebinding.
 */
package in.peldeto.freschopsbar.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Map;

import backend.Store;
import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.FlashModel;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Wait;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        // Every test starts at 14, and only the update test raises it.
        store.latestVersionCode = 14;
        // The random suffix runs from 100 to 998, giving a ten-digit number and usually a new user
        // for each test.
        user = Device.logIn(store, "9000000" + (100 + (int) (Math.random() * 899)), "Meera Nair");
    }

    private static DashboardFragment dashboard(Home home) {
        // Takes the first child fragment of the nav host, which is the dashboard because it is
        // Home's start destination.
        return (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    private static DashboardFragment loaded(Home home) {
        DashboardFragment dashboard = dashboard(home);
        // A visible layout can still have requests pending. Waiting for requestInProgress to reach
        // 0 as well means the sections and the badge have all been filled.
        Wait.until(() -> dashboard.dashboardLayout.getVisibility() == View.VISIBLE && dashboard.requestInProgress == 0);
        return dashboard;
    }

    /** The item view of the named product in a section, once laid out. */
    private static View card(RecyclerView section, String name) {
        // Only laid-out children are scanned, so a card scrolled out of view counts as not shown
        // and raises AssertionError.
        for (int i = 0; i < section.getChildCount(); i++) {
            View child = section.getChildAt(i);
            if (name.contentEquals(((TextView) child.findViewById(R.id.item_name)).getText())) {
                return child;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** The cart quantity the dashboard shows for a product, or null while it is not in the cart. */
    private static String shownQuantity(DashboardFragment dashboard, String productId) {
        // Iterating over a copy means a change to flashList while the loop runs cannot break
        // iteration.
        for (FlashModel model : new ArrayList<>(dashboard.flashList)) {
            if (model.getP_id().equals(productId)) {
                // A coa_id of "0" means the product has no cart line, so null is returned instead
                // of a quantity.
                return model.getCoa_id().equals("0") ? null : model.getItem_qty();
            }
        }
        // This is kept distinct from null, so waiting for null cannot pass for a product that is
        // absent from the flash list.
        return "unknown";
    }

    @Test
    public void positionGivesCitySectionsAndBadge() {
        // The cart line for city 2 exists before Home starts, so the badge reads 1 once the
        // position selects city 2.
        store.addToCart(Map.of("cd_id", user.id, "item_id", "8", "city_id", "2", "min_plus", "+1", "min_qnty", "1", "small_big", "1"));
        // The store resolves this position to city 2, Chennai, as the assertions below expect.
        Device.at(13.08, 80.27);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        DashboardFragment dashboard = loaded(home);

        assertEquals("Chennai", dashboard.addressLabel.getText().toString());
        assertEquals("2", Globellink.Global_city_id);
        assertEquals(3, dashboard.flashList.size());
        assertEquals(4, dashboard.hotProductList.size());
        assertEquals(1, dashboard.bonelessList.size());
        assertEquals(4, dashboard.categoryList.size());
        assertEquals(2, dashboard.sliderList.size());
        assertEquals("1", dashboard.cartBadge.getText().toString());
        assertEquals(1, Home.badgeDrawable.getNumber());
    }

    @Test
    public void plusAddsAndMinusRemoves() {
        int threads = Wait.queueThreads();
        // This position gives city 1, which is why the store's cart is read with cart("1").
        Device.at(23.26, 77.41);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        DashboardFragment dashboard = loaded(home);

        // The card is looked up again before each click because the list may rebind its views
        // after every change. add_product creates the first unit, and card_add_btn adds the next
        // one.
        card(dashboard.flashRecycler, "Chicken Drumsticks").findViewById(R.id.add_product).performClick();
        Wait.until(() -> "1".equals(shownQuantity(dashboard, "3")));
        assertEquals(1.0, store.userById(user.id).cart("1").get("3").quantity(), 0);
        card(dashboard.flashRecycler, "Chicken Drumsticks").findViewById(R.id.card_add_btn).performClick();
        Wait.until(() -> "2".equals(shownQuantity(dashboard, "3")));
        assertEquals(2.0, store.userById(user.id).cart("1").get("3").quantity(), 0);
        assertEquals("2", ((TextView) card(dashboard.flashRecycler, "Chicken Drumsticks").findViewById(R.id.card_value)).getText().toString());

        card(dashboard.flashRecycler, "Chicken Drumsticks").findViewById(R.id.card_minus_btn).performClick();
        Wait.until(() -> "1".equals(shownQuantity(dashboard, "3")));
        card(dashboard.flashRecycler, "Chicken Drumsticks").findViewById(R.id.card_minus_btn).performClick();
        // The second minus takes the quantity from 1 to 0. That removes the store's cart line,
        // empties the badge text and hides Home's badge drawable.
        Wait.until(() -> shownQuantity(dashboard, "3") == null);
        assertNull(store.userById(user.id).cart("1").get("3"));
        assertEquals("", dashboard.cartBadge.getText().toString());
        assertFalse(Home.badgeDrawable.isVisible());
        Wait.queuesStopped(threads);
    }

    @Test
    public void fractionalItemAddsThroughTheQuantitySheet() {
        Device.at(23.26, 77.41);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        DashboardFragment dashboard = loaded(home);

        // Unlike the drumsticks, this product opens the quantity sheet instead of adding directly.
        card(dashboard.flashRecycler, "Chicken Curry Cut").findViewById(R.id.add_product).performClick();
        assertTrue(dashboard.qtyBottomSheet.isShowing());
        assertEquals("₹ 130.0 | ₹ 117.0 per 0.5 kg", dashboard.firstQtyRadio.getText().toString());
        dashboard.secondQtyRadio.setChecked(true);
        // chooseLocationButton confirms the sheet's choice. With the second radio checked, the
        // cart line gets big 1 and small 0, and the sheet closes.
        dashboard.chooseLocationButton.performClick();
        Wait.until(() -> "1".equals(shownQuantity(dashboard, "1")));
        assertFalse(dashboard.qtyBottomSheet.isShowing());
        Store.CartLine line = store.userById(user.id).cart("1").get("1");
        assertEquals(1.0, line.big, 0);
        assertEquals(0.0, line.small, 0);
    }

    @Test
    public void noFixAfterThreeResumesGivesDefaultCity() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        DashboardFragment dashboard = dashboard(controller.get());
        // With no position simulated, the first attempt fails and shows the error layout with
        // locationRetries at 1.
        Wait.until(() -> dashboard.locationRetries == 1);
        assertEquals(View.VISIBLE, dashboard.errorLoadingLayout.getVisibility());
        // Two more pause and resume cycles make three attempts, after which the dashboard falls
        // back to Bhopal as city 1.
        controller.pause().resume();
        controller.pause().resume();
        Wait.until(() -> dashboard.dashboardLayout.getVisibility() == View.VISIBLE);
        assertEquals("Bhopal", dashboard.addressLabel.getText().toString());
        assertEquals("1", Globellink.Global_city_id);
        assertEquals(View.GONE, dashboard.errorLoadingLayout.getVisibility());
        Wait.until(() -> dashboard.requestInProgress == 0);
        // Once a city is set, a further resume keeps the dashboard and the location bar and does
        // not bring back the error.
        controller.pause().resume();
        assertEquals(View.GONE, dashboard.errorLoadingLayout.getVisibility());
        assertEquals(View.VISIBLE, dashboard.locationLayout.getVisibility());
        assertEquals("Bhopal", dashboard.addressLabel.getText().toString());
    }

    @Test
    public void olderVersionShowsUpdatePromptThatOpensTheAppLink() {
        // This is raised above setUp's 14 so that the version check finds a newer version.
        store.latestVersionCode = 15;
        Device.at(23.26, 77.41);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        loaded(home);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        // Not cancelable, so it cannot be dismissed without choosing a button.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(home).getNextStartedActivity();
        // The positive button starts an ACTION_VIEW intent for the app link rather than an
        // activity inside the app.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/app", link.getDataString());
    }
}
