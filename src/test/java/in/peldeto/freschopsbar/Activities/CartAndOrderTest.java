/*
 * Exercises the cart, promo and checkout screens under Robolectric against an in-process Store.
 * setUp logs in a fresh user in city 1 and fills the cart through the store with one Drumsticks
 * (product 3) and half a Curry Cut (product 1), which gives the ₹ 288 subtotal the tests start
 * from. checkout() reaches FoodOrderFinalActivity the way the app does: the cart fragment loads,
 * an address is picked, and the intent the cart starts is used. Orders are read back with
 * store.latestOrder. Backend.start() and Checkout.payNext steer the next server or payment reply.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.razorpay.Checkout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.Fragment.CartFragment;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.AddressModel;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

/** The cart, promo codes and placing an order. */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrderTest {
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        user = Device.logIn(store, "9000004" + (100 + (int) (Math.random() * 899)), "Farah Khan");
        // Global_city_id, the city_id sent by add() and the cart("1") lookups in the assertions
        // all use the same city "1".
        Globellink.Global_city_id = "1";
        add("3", "+1", "1");
        add("1", "+0.5", "1");
    }

    /**
     * delta is a signed step added to the line's quantity. For example, "+2" after "+1" leaves
     * three Drumsticks.
     */
    private void add(String productId, String delta, String smallBig) {
        store.addToCart(Map.of("cd_id", user.id, "item_id", productId, "city_id", "1", "min_plus", delta, "min_qnty", "0", "small_big", smallBig));
    }

    private static CartFragment cart(ViewCartActivity host) {
        CartFragment cart = (CartFragment) host.cartFragment;
        // requestInProgress counts outstanding cart requests; at zero, with an adapter set, the
        // first load has been drawn.
        Wait.until(() -> cart.requestInProgress == 0 && cart.cartAdapter != null);
        return cart;
    }

    /** Picks an address in the cart and proceeds to checkout: the screen asked for. */
    private static Intent proceed(ViewCartActivity host, CartFragment cart) {
        cart.selectAddressText.performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        // The picker's result carries no data, so the address can only reach the cart through
        // Globellink.selectedAddress, set before the result is delivered. Its "Sector 3, Bhopal"
        // text is what the cash order later stores.
        Globellink.selectedAddress = new AddressModel("7", "23.2332", "77.4343", "Flat 4B", "Near the park", "Bhopal",
                "Madhya Pradesh", "India", "Sector 3, Bhopal", "Home", "1", "1");
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, null);
        Wait.until(() -> cart.requestInProgress == 0);
        cart.payOnlineText.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The cart with an address picked, proceeding to checkout. */
    private FoodOrderFinalActivity checkout() {
        ViewCartActivity host = Robolectric.buildActivity(ViewCartActivity.class).setup().get();
        Intent next = proceed(host, cart(host));
        assertEquals(FoodOrderFinalActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FoodOrderFinalActivity.class, next).setup().get();
    }

    private Store.Order placeAndAwait(FoodOrderFinalActivity checkout) {
        checkout.reserveTabButton.performClick();
        // The progress dialog is created by the click, so the wait needs it both to exist and to
        // be closed.
        Wait.until(() -> checkout.progressDialog != null && !checkout.progressDialog.isShowing());
        return store.latestOrder(user);
    }

    @Test
    public void totalsFollowTheServersLinesAfterPlusAndMinus() {
        ViewCartActivity host = Robolectric.buildActivity(ViewCartActivity.class).setup().get();
        CartFragment cart = cart(host);
        assertEquals(2, cart.cart_list.size());
        // 288 is 171 for one Drumsticks plus 117 for the half Curry Cut.
        assertEquals("₹ 288", cart.subtotalText.getText().toString());

        Views.row(cart.cartRecycler, "Chicken Drumsticks").findViewById(R.id.card_add_btn).performClick();
        // The cart reloads after plus; waiting for quantity "2" on the first line avoids reading
        // the old totals.
        Wait.until(() -> cart.requestInProgress == 0 && cart.cart_list.size() == 2 && cart.cart_list.get(0).getItem_qty().equals("2"));
        assertEquals(2.0, store.userById(user.id).cart("1").get("3").quantity(), 0);
        // Two Drumsticks make 342 + 117 = 459, and the taxes shown, 22.95, are 5% of that.
        assertEquals("₹ 459", cart.subtotalText.getText().toString());
        assertEquals("₹ 22.95", cart.taxesText.getText().toString());
        assertEquals("₹ 522", cart.finalAmountText.getText().toString());

        Views.row(cart.cartRecycler, "Chicken Curry Cut").findViewById(R.id.card_minus_btn).performClick();
        // Minus on the half line removes it from the store altogether, leaving 2 × 171 = 342.
        Wait.until(() -> cart.requestInProgress == 0 && cart.cart_list.size() == 1);
        assertFalse(store.userById(user.id).cart("1").containsKey("1"));
        assertEquals("₹ 342", cart.subtotalText.getText().toString());
    }

    @Test
    public void chargeRowsFollowEachReloadAFailedLoadIsNotTheLastAndCheckoutGetsTheCharge() {
        int threads = Wait.queueThreads();
        // A third Drumsticks makes the subtotal 3 × 171 + 117 = 630.
        add("3", "+2", "1");
        Locale device = Locale.getDefault();
        // The fragment is built and loaded under a German default locale, which writes decimals
        // with a comma. The device locale is restored in finally so later tests don't inherit it.
        Locale.setDefault(Locale.GERMANY);
        ViewCartActivity host;
        CartFragment cart;
        try {
            host = Robolectric.buildActivity(ViewCartActivity.class).setup().get();
            cart = cart(host);
        } finally {
            Locale.setDefault(device);
        }
        assertEquals("₹ 630", cart.subtotalText.getText().toString());
        // At 630 no delivery-charge row is shown; dropping to 459 makes it appear, and checkout
        // later receives "30" as delivery_charge.
        assertEquals(View.GONE, cart.deliveryChargeView.getVisibility());
        Views.row(cart.cartRecycler, "Chicken Drumsticks").findViewById(R.id.card_minus_btn).performClick();
        Wait.until(() -> cart.requestInProgress == 0 && "₹ 459".equals(cart.subtotalText.getText().toString()));
        assertEquals(View.VISIBLE, cart.deliveryChargeView.getVisibility());
        // After a reload with argument 2, plus on Curry Cut opens cart.dialog; dismissing it
        // leaves requestInProgress back at zero.
        cart.loadCartDetails(2);
        Views.row(cart.cartRecycler, "Chicken Curry Cut").findViewById(R.id.card_add_btn).performClick();
        assertTrue(cart.dialog.isShowing());
        cart.dialog.dismiss();
        Wait.until(() -> cart.requestInProgress == 0);

        // One 500 shows errorLayout, and the next load shows cartView again, so a single failure
        // doesn't stick.
        Backend.start().failNext("carting_details", 500);
        cart.loadCartDetails(2);
        Wait.until(() -> cart.errorLayout.getVisibility() == View.VISIBLE);
        cart.loadCartDetails(2);
        Wait.until(() -> cart.cartView.getVisibility() == View.VISIBLE);

        assertEquals("30", proceed(host, cart).getStringExtra("delivery_charge"));
        Wait.queuesStopped(threads);
    }

    @Test
    public void validPromoLowersThePayableAmountAndAnUnknownOneShowsTheMessage() {
        ViewCartActivity host = Robolectric.buildActivity(ViewCartActivity.class).setup().get();
        CartFragment cart = cart(host);
        assertEquals("₹ 342", cart.finalAmountText.getText().toString());
        cart.viewOffersText.performClick();
        Intent offers = shadowOf(host).getNextStartedActivity();
        PromocodeActivity promo = Robolectric.buildActivity(PromocodeActivity.class, offers).setup().get();
        Wait.until(() -> promo.promoModels.size() == 2);

        promo.searchField.setText("bogus1");
        // An unknown code keeps the screen open with a toast. A known one finishes it, and its
        // result intent is handed back to the cart by hand.
        promo.applyButton.performClick();
        Wait.until(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(promo.isFinishing());

        promo.searchField.setText("save10");
        promo.applyButton.performClick();
        Wait.until(promo::isFinishing);
        shadowOf(host).receiveResult(offers, Activity.RESULT_OK, shadowOf(promo).getResultIntent());
        // discountId "2" marks the applied code. The 28.8 discount is a tenth of the 288 subtotal,
        // and 342 − 28.8 = 313.2 is shown as ₹ 314.
        Wait.until(() -> cart.requestInProgress == 0 && "2".equals(cart.discountId));
        assertEquals("SAVE10 is applied", cart.promocodeText.getText().toString());
        assertEquals("₹ 28.8", cart.promocodeValueText.getText().toString());
        assertEquals("₹ 314", cart.finalAmountText.getText().toString());
    }

    @Test
    public void cashOrderIsStoredAndEmptiesTheCart() {
        FoodOrderFinalActivity checkout = checkout();
        assertEquals("Bill Total ₹ 342", checkout.paymentAmountText.getText().toString());
        checkout.reserveTabButton.performClick();
        // Without a payment mode, the order is refused with a toast and no confirmation.
        assertEquals("Please select a payment mode", ShadowToast.getTextOfLatestToast());

        checkout.codSection.performClick();
        checkout.reserveTabButton.performClick();
        // The confirmation is a DialogFragment; idling the main looper lets its transaction commit
        // so that it can be found by the "alert_view" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("alert_view");
        assertNotNull(confirm);
        Views.find(confirm.getDialog().getWindow().getDecorView(), "Yes").performClick();
        // Confirming saves the order and then starts Home, so once an activity has started, the
        // order is in the store.
        Wait.until(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        assertEquals(Home.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        Store.Order order = store.latestOrder(user);
        // A cash order is stored at step "0" with the full 342 payable, and it empties the city 1
        // cart.
        assertEquals("0", order.step);
        assertEquals("cod", order.paymentMode);
        assertEquals(342.0, order.payable, 0);
        assertEquals("Sector 3, Bhopal", order.address);
        assertTrue(store.userById(user.id).cart("1").isEmpty());
    }

    @Test
    public void onlineOrderStaysPendingUntilPaid() {
        int threads = Wait.queueThreads();
        FoodOrderFinalActivity checkout = checkout();
        checkout.razorpaySection.performClick();
        // No payment id is queued with Checkout.payNext, so the payment comes back cancelled: the
        // order stays "pending" and the cart is kept.
        placeAndAwait(checkout);
        Wait.until(() -> "Payment Cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", store.latestOrder(user).step);
        assertFalse(store.userById(user.id).cart("1").isEmpty());

        Backend.start().failNext("save_order", 500);
        // final_submit_order is called directly so that the queued 500 on save_order hits it. The
        // progress dialog must still close, with a toast.
        checkout.final_submit_order();
        Wait.until(() -> !checkout.progressDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // With a payment id queued, placing the order again completes it: step "0", paid online,
        // cart emptied.
        Checkout.payNext("pay_T3st");
        checkout.reserveTabButton.performClick();
        Wait.until(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Store.Order order = store.latestOrder(user);
        assertEquals("0", order.step);
        assertEquals("online", order.paymentMode);
        assertTrue(store.userById(user.id).cart("1").isEmpty());
        Wait.queuesStopped(threads);
    }

    @Test
    public void walletCheckboxTakesTheWalletShare() {
        // The top-up reply is a "~@~"-separated string; parts 1 and 3 go to the final call as
        // cw_id and transaction_id, leaving 200 in the wallet.
        String[] topUp = store.addAmountWallet(Map.of("cd_user_id", user.id, "amount", "200")).split("~@~");
        store.addAmountWalletFinal(Map.of("cd_user_id", user.id, "cw_id", topUp[1], "transaction_id", topUp[3], "payment_id", "pay_W1"));
        FoodOrderFinalActivity checkout = checkout();
        assertEquals(View.VISIBLE, checkout.walletCheckBox.getVisibility());
        // ₹ 34 of the ₹ 342 bill is offered from the wallet; ticking it leaves 342 − 34 = 308.0 to
        // pay now.
        assertEquals("₹ 34", checkout.walletUsedAmountText.getText().toString());

        checkout.walletCheckBox.setChecked(true);
        assertEquals("Pay ₹ 308.0 Now", checkout.payOnlineText.getText().toString());
        checkout.codSection.performClick();
        checkout.reserveTabButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("alert_view");
        Views.find(confirm.getDialog().getWindow().getDecorView(), "Yes").performClick();
        Wait.until(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // The order records 34 from the wallet, and the balance drops from 200 to 166.
        assertEquals(34.0, store.latestOrder(user).wallet, 0);
        assertEquals(166.0, store.userById(user.id).wallet, 0);
    }
}
