/*
 * Covers the wallet, adding money, order history and order tracking screens against the Backend
 * store. Fixture data is written straight into the store with the same form maps the app sends:
 * topUp runs the two-step wallet credit and placeOrder saves a cash order from a one-line cart.
 * Each screen is built and then awaited until its shimmer or error layout settles. Error paths use
 * replyNext or failNext to script the store's next answer to a named request. Checkout.payNext
 * decides that the next checkout succeeds, while a checkout without it reports a cancel.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.razorpay.Checkout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

/** The wallet and adding money, order history and tracking an order. */
@RunWith(RobolectricTestRunner.class)
public class WalletAndOrdersTest {
    /**
     * Each test rebuilds this through Device.boot, so globals and the store start fresh.
     */
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        // The suffix is 100 plus a value from 0 to 898, which gives 100 to 998. That makes a
        // ten-digit number such as 9000007512 and usually a different user in each test.
        user = Device.logIn(store, "9000007" + (100 + (int) (Math.random() * 899)), "Imran Ali");
    }

    private void topUp(String amount) {
        // The first call's reply is split on "~@~". Fields 1 and 3 become cw_id and transaction_id
        // in the final call, and that final call is the one that credits the wallet.
        String[] started = store.addAmountWallet(Map.of("cd_user_id", user.id, "amount", amount)).split("~@~");
        store.addAmountWalletFinal(Map.of("cd_user_id", user.id, "cw_id", started[1], "transaction_id", started[3], "payment_id", "pay_seed"));
    }

    /** A cash order of one pack of drumsticks in Bhopal, paid partly from the wallet when asked. */
    private Store.Order placeOrder(String walletShare) {
        // Adds one unit of item 3 in city 1 to the cart, and saveOrder then orders that cart. Each
        // test's order therefore has exactly one detail line.
        store.addToCart(Map.of("cd_id", user.id, "item_id", "3", "city_id", "1", "min_plus", "+1", "min_qnty", "1", "small_big", "1"));
        Map<String, String> form = new HashMap<>(Map.of("cd_id", user.id, "city_id", "1", "payment_type", "3", "flag", "1",
                "address_user", "Sector 3, Bhopal", "local_latitude", "23.2332", "local_longitude", "77.4343", "discount_id", "0"));
        // A share of "0" turns wallet use off. Any other value turns it on and sends that amount,
        // so with "50" a balance of 200 drops to 150.
        form.put("wallet_status", walletShare.equals("0") ? "0" : "1");
        form.put("amount_present_wallet", walletShare);
        store.saveOrder(form);
        // latestOrder hands back the store's own record, so a test can read invoiceId or change
        // entryDate before a screen loads it.
        return store.latestOrder(user);
    }

    @Test
    public void walletShowsTheBalanceAndTheHistory() {
        topUp("200");
        placeOrder("50");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Wait.until(() -> wallet.shimmerView.getVisibility() == View.GONE);
        // 200 topped up minus the 50 paid from the wallet leaves 150.
        assertEquals("₹ 150", wallet.amountToPay.getText().toString());
        assertEquals(2, wallet.walletItems.size());
        // The newest entry comes first: the order's debit is at row 0 and the top-up credit is at
        // row 1.
        assertEquals("-50", Views.text(wallet.recyclerView.getChildAt(0), R.id.money));
        assertEquals("+200", Views.text(wallet.recyclerView.getChildAt(1), R.id.money));

        wallet.findViewById(R.id.add_money_button).performClick();
        assertEquals(AddMoneyActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyWalletShowsTheEmptyState() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Wait.until(() -> wallet.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wallet.errorLayout.getVisibility());
        assertEquals("₹ 0", wallet.amountToPay.getText().toString());

        // Scripts only the next wallet_history reply, so just the second screen gets it. The empty
        // state still shows, but the amount stays blank instead of showing "₹ 0".
        Backend.start().replyNext("wallet_history", "0~@~[]~@~");
        WalletActivity noAmount = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Wait.until(() -> noAmount.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noAmount.errorLayout.getVisibility());
        assertEquals("", noAmount.amountToPay.getText().toString());
    }

    @Test
    public void addMoneyCreditsOnlyWhenPaid() {
        AddMoneyActivity addMoney = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        // An amount of 5 is under the minimum of 10, so only a toast appears and no checkout
        // starts.
        addMoney.amountEdit.setText("5");
        addMoney.payButton.performClick();
        assertEquals("Minimum amount is 10", ShadowToast.getTextOfLatestToast());

        addMoney.amountEdit.setText("150");
        addMoney.payButton.performClick();
        // With no payNext queued, checkout ends in a cancel and the balance stays at 0.
        Wait.until(() -> "Payment Cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, user.wallet, 0);

        // The queued payment id makes the next checkout succeed, and the 150 is credited through
        // the store.
        Checkout.payNext("pay_W150");
        addMoney.payButton.performClick();
        Wait.until(() -> "₹ 150 added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150.0, user.wallet, 0);

        // The next add_amount_wallet request answers with HTTP 500. The screen must still dismiss
        // its progress dialog and show the generic toast.
        Backend.start().failNext("add_amount_wallet", 500);
        addMoney.payButton.performClick();
        Wait.until(() -> !addMoney.progressDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsPlacedOrdersAndATapOpensTrackingAtItsStep() {
        // This count is taken before any screen starts. It is the baseline handed to
        // Wait.queuesStopped after the tracking screen is destroyed.
        int threads = Wait.queueThreads();
        Store.Order order = placeOrder("0");
        // This changes the stored record after saving, so both the history row and the detail
        // screen show 12:05 PM.
        order.entryDate = "2026-12-16 12:05:00";
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Wait.until(() -> history.shimmerLayout.getVisibility() == View.GONE);
        // The row is found by the "#" plus invoice id text that it shows.
        View row = Views.row(history.historyList, "#" + order.invoiceId);
        assertEquals("₹ 220", Views.text(row, R.id.total_amount));
        assertTrue(Views.text(row, R.id.ordered_on).endsWith("12:05 PM"));
        row.findViewById(R.id.view_details).performClick();
        // The intent started by view_details is passed unchanged to OrderFoodActivity, so the
        // detail screen identifies the order only through that intent's extras.
        Intent tracking = shadowOf(history).getNextStartedActivity();

        ActivityController<OrderFoodActivity> screen = Robolectric.buildActivity(OrderFoodActivity.class, tracking).setup();
        OrderFoodActivity details = screen.get();
        assertTrue(details.orderDateText.getText().toString().endsWith("12:05 PM"));
        assertEquals("#" + order.invoiceId, details.toolbarText.getText().toString());
        assertEquals("COD", details.paymentTypeText.getText().toString());
        // A freshly placed order is at progress state 1 and shows no map.
        assertEquals(1, details.stateProgressBar.getCurrentStateNumber());
        assertEquals(View.GONE, details.mapLayout.getVisibility());
        assertEquals(1, details.orderDetailsList.getAdapter().getItemCount());
        // Destroying the screen must end its polling, which is checked on the very next line.
        screen.destroy();
        assertFalse(details.polling);
        Wait.queuesStopped(threads);

        // A reply of "1" to order_history makes the next load fail into the error layout with the
        // generic toast.
        Backend.start().replyNext("order_history", "1");
        OrderHistoryActivity failed = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Wait.until(() -> failed.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void riderMarkerFollowsTheRiderUntilTheOrderIsHandedOver() {
        Store.Order order = placeOrder("0");
        // Once dispatched, the order opens at progress state 3 with the map shown.
        store.dispatch(order);
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Wait.until(() -> history.shimmerLayout.getVisibility() == View.GONE);
        Views.row(history.historyList, "#" + order.invoiceId).findViewById(R.id.view_details).performClick();
        OrderFoodActivity details = Robolectric.buildActivity(OrderFoodActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(3, details.stateProgressBar.getCurrentStateNumber());
        assertEquals(View.VISIBLE, details.mapLayout.getVisibility());

        // Moving the clock forward 3 seconds lets a polling round run. The marker is then placed
        // at the delivery coordinates that placeOrder sent, 23.2332 and 77.4343.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> details.marker != null);
        assertEquals(23.2332, details.marker.getPosition().latitude, 1e-9);
        assertEquals(77.4343, details.marker.getPosition().longitude, 1e-9);

        // After delivery, the next polling round ends the polling and hides the map. The screen
        // stays open, and the store's record reports step "2".
        store.deliver(order);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> !details.polling);
        assertEquals(View.GONE, details.mapLayout.getVisibility());
        assertFalse(details.isFinishing());
        assertTrue(order.step.equals("2"));
    }
}
