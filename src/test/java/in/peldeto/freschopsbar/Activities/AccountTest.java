/*
 * Drives the account page and the screens it opens against a local Backend and Store. Each test
 * boots a fresh store and logs in a new user, then builds activities with Robolectric and clicks
 * real views. It waits with Wait until background work has landed, then checks started intents,
 * shared preferences, server-side user fields or view state.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.Fragment.OtherFragment;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

/** The account page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * setUp sets these fresh before each test, and the profile assertions compare the screen with
     * this user's stored values.
     */
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        // Math.random times 899, truncated, gives 0 to 898, so the suffix runs from 100 to 998 and
        // every mobile number is ten digits long.
        user = Device.logIn(store, "9000006" + (100 + (int) (Math.random() * 899)), "Kavya Menon");
    }

    private static OtherFragment accountPage(Home home) {
        // Clicks the bottom navigation item, then takes the shown fragment from the navigation
        // host's child fragment manager.
        home.findViewById(R.id.navigation_other).performClick();
        Wait.until(() -> true);
        return (OtherFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        OtherFragment page = accountPage(home);
        assertEquals("Kavya Menon", page.userName.getText().toString());
        assertEquals("App Version 1.1.4 (14)", page.appVersion.getText().toString());
        // Each row gives the label to click, the activity it must open and the page_id it must
        // carry. The six information pages share AboutUsActivity and differ only by ids 1 to 6.
        Object[][] rows = {
                {"Account Information", ProfileActivity.class, null}, {"Manage Address", AddresslistActivity.class, null},
                {"My Wallet", WalletActivity.class, null}, {"My Orders", OrderHistoryActivity.class, null},
                {"Favourite orders", FavOrderHistoryActivity.class, null}, {"Refer & Earn", ReferralActivity.class, null},
                {"About Us", AboutUsActivity.class, "1"}, {"Contact Us", AboutUsActivity.class, "2"}, {"FAQs", AboutUsActivity.class, "3"},
                {"Privacy Policy", AboutUsActivity.class, "4"}, {"Terms and Conditions", AboutUsActivity.class, "5"},
                {"Cancellation Policy", AboutUsActivity.class, "6"}};
        for (Object[] row : rows) {
            ((View) Views.find(page.getView(), (String) row[0]).getParent()).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            assertEquals(row[2], opened.getStringExtra("page_id"));
            // page_name is checked only for rows that carry a page_id, and there it must equal the
            // label.
            if (row[2] != null) {
                assertEquals(row[0], opened.getStringExtra("page_name"));
            }
        }
    }

    @Test
    public void logoutAfterYesClearsTheSessionAndOpensLogin() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        OtherFragment page = accountPage(home);
        // Subscribing first means the topic's later absence proves that logout unsubscribed.
        FirebaseMessaging.getInstance().subscribeToTopic("global_fcbandroid");
        page.logoutLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the confirmation finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
        assertFalse(prefs.getBoolean("loggedin", false));
        assertNull(prefs.getString("user_id", null));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global_fcbandroid"));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login must open with CLEAR_TASK set and the home screen must be finishing, so Back
        // cannot return to the signed-out account page.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileUpdateReachesTheServerAndABadEmailIsRefused() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Waits for the card section to show before reading the prefilled name and mobile.
        Wait.until(() -> profile.cardSection.getVisibility() == View.VISIBLE);
        assertEquals("Kavya Menon", profile.nameField.getText().toString());
        assertEquals(user.mobile, profile.mobileField.getText().toString());

        profile.emailField.setText("not-an-email");
        profile.zipField.setText("682001");
        profile.updateButton.performClick();
        assertEquals("Invalid email", profile.emailField.getError().toString());
        // A bad email puts an error on the field, and no progress dialog is ever created.
        assertNull(profile.progressDialog);

        profile.nameField.setText("Kavya M");
        profile.emailField.setText("kavya@shop.example");
        profile.updateButton.performClick();
        // Waiting for the dialog to close lets the update reach the server, whose user record must
        // then hold the new name and email.
        Wait.until(() -> !profile.progressDialog.isShowing());
        assertEquals("Kavya M", user.name);
        assertEquals("kavya@shop.example", user.email);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // A freshly built home screen must show the new name, not the old one.
        assertEquals("Kavya M", accountPage(home).userName.getText().toString());
    }

    @Test
    public void referralTextCarriesTheUsersCode() {
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        Wait.until(() -> !referral.progressDialog.isShowing());
        assertEquals(user.referralCode, referral.copyText.getText().toString());
        assertTrue(referral.firstLineText.getText().toString().startsWith("Invite friends"));
        // The user's referral code must appear both in the copy field and in the share note.
        assertTrue(referral.shareNote.contains(user.referralCode));

        referral.shareButton.performClick();
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(referral.shareNote, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
    }

    @Test
    public void pageFourShowsThePrivacyPolicy() {
        // page_id 4 with its page_name must title the toolbar with that name and load the policy
        // HTML into the web view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class).putExtra("page_name", "Privacy Policy").putExtra("page_id", "4");
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        Wait.until(() -> shadowOf(page.webView).getLastLoadData() != null);
        assertEquals("Privacy Policy", page.toolbarText.getText().toString());
        assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("<h3>Privacy policy</h3>"));
    }

    @Test
    public void notificationsListTheSeedsItemsAndATapOpensTheProduct() {
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Waits until loading has finished and the adapter exists, then expects the two
        // notifications the seed provides.
        Wait.until(() -> notifications.isLoading == 0 && notifications.notificationAdapter != null);
        assertEquals(2, notifications.notificationList.size());
        Views.row(notifications.notificationRecyclerView, "Fresh chicken is in").performClick();
        Intent opened = shadowOf(notifications).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("p_id"));
        Views.row(notifications.notificationRecyclerView, "Sunday hours").performClick();
        // The first notification opens product 1, while tapping the second starts nothing.
        assertNull(shadowOf(notifications).getNextStartedActivity());
    }

    @Test
    public void noNotificationsShowTheEmptyStateAndARefusedLoadIsNotRetried() {
        // replyNext answers the next view_notification call with an empty array, so the empty
        // state must show and the list must stay hidden.
        Backend.start().replyNext("view_notification", "[]");
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Wait.until(() -> empty.shimmerContainer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.noNotificationLayout.getVisibility());
        assertEquals(View.GONE, empty.notificationRecyclerView.getVisibility());

        Backend.start().failNext("view_notification", 403);
        NotificationActivity refused = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Wait.until(() -> refused.isLoading == 0);
        // After a 403, settling gives any retry time to run, and the list must still be empty,
        // showing the load was not retried.
        Wait.settle(300);
        assertTrue(refused.notificationList.isEmpty());
    }
}
