/*
 * Drives LoginActivity through its own views against the Backend store. requestOtp types a mobile
 * number, taps login and waits for the OTP panel, and tests then read the generated OTP straight
 * from the store's user record. A new number must pass the profile form before Home starts, while
 * a number with a completed profile goes straight to Home. A wrong OTP keeps the panel up, a
 * resend after the two-minute counter keeps the same OTP, and a five-digit number is rejected
 * before any request starts. Each test uses its own mobile number in the shared store.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Tests read user records and OTPs from this store, the same one the screen's requests reach.
     */
    private final Store store = Backend.start().store;

    @Before
    public void grantLocation() {
        // with location granted the screen asks for no permissions, so only its own intents are started
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Returns only once otpLinear is visible, which happens after the OTP request has answered. By
     * then the store holds the OTP for this mobile number.
     */
    private LoginActivity requestOtp(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mobileNoInput.setText(mobile);
        activity.loginButton.performClick();
        Wait.until(() -> activity.otpLinear.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Peeking first lets the wait poll without consuming the intent. getNextStartedActivity then
     * removes it, so a second call would wait for a further start.
     */
    private Intent awaitStarted(LoginActivity activity) {
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newNumberRegistersAndOpensHome() {
        LoginActivity activity = requestOtp("9876500001");
        Store.User user = store.userByMobile("9876500001");
        // A number the store has not seen gets an incomplete user. complete turns true only after
        // the profile form is submitted.
        assertFalse(user.complete);
        assertEquals(View.VISIBLE, activity.counterText.getVisibility());

        activity.otpTextView.setText(user.otp);
        activity.enterOtpButton.performClick();
        assertEquals(View.VISIBLE, activity.updateProfileLayout.getVisibility());

        activity.nameInput.setText("Asha Rao");
        activity.emailInput.setText("asha@example.com");
        activity.completeButton.performClick();
        assertEquals(Home.class.getName(), awaitStarted(activity).getComponent().getClassName());

        assertTrue(user.complete);
        assertEquals("Asha Rao", user.name);
        SharedPreferences prefs = activity.getSharedPreferences("user_info", 0);
        assertTrue(prefs.getBoolean("loggedin", false));
        assertEquals(user.id, prefs.getString("user_id", ""));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global_fcbandroid"));
    }

    @Test
    public void knownNumberLogsInWithItsOtp() {
        // The first loginUser call registers the number. The second call gives it a name and
        // email, so the user is already complete when the screen logs in and the profile form is
        // skipped.
        store.loginUser(Map.of("flag", "1", "user_id", "9876500002"));
        Store.User user = store.userByMobile("9876500002");
        store.loginUser(Map.of("flag", "3", "user_id", user.id, "user_name", "Ravi Kumar", "user_email", "ravi@example.com"));

        LoginActivity activity = requestOtp("9876500002");
        activity.otpTextView.setText(user.otp);
        activity.enterOtpButton.performClick();

        assertEquals(Home.class.getName(), awaitStarted(activity).getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("user_info", 0);
        assertEquals("Ravi Kumar", prefs.getString("user_name", ""));
        assertTrue(prefs.getBoolean("loggedin", false));
    }

    @Test
    public void wrongOtpShowsErrorAndStays() {
        LoginActivity activity = requestOtp("9876500003");
        activity.otpTextView.setText("0000");
        activity.enterOtpButton.performClick();

        // A rejected OTP shows only as red text. The panel stays visible and no activity is
        // started.
        assertEquals(Color.RED, activity.otpTextView.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.otpLinear.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendAfterTwoMinutesKeepsTheSameOtp() {
        LoginActivity activity = requestOtp("9876500004");
        String otp = store.userByMobile("9876500004").otp;
        assertEquals(View.GONE, activity.resendOtpText.getVisibility());

        // idleFor moves the main looper clock forward by two minutes, so the countdown ends
        // without real waiting and the resend link replaces the counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(View.VISIBLE, activity.resendOtpText.getVisibility());
        assertEquals(View.GONE, activity.counterText.getVisibility());

        activity.resendOtpText.performClick();
        // requestCount returning to 0 marks the resend request as answered. Reading the OTP before
        // that point could show the store's state before the resend.
        Wait.until(() -> activity.requestCount == 0);
        // The OTP is unchanged, so the code read before the resend still passes and leads to the
        // profile form.
        assertEquals(otp, store.userByMobile("9876500004").otp);
        activity.otpTextView.setText(otp);
        activity.enterOtpButton.performClick();
        assertEquals(View.VISIBLE, activity.updateProfileLayout.getVisibility());
    }

    @Test
    public void shortNumberGetsFieldErrorAndSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mobileNoInput.setText("98765");
        activity.loginButton.performClick();

        // The error text comes from the no_invaild string resource. progressDialog still being
        // null shows that no request was started.
        assertEquals(activity.getString(R.string.no_invaild), activity.mobileNoInput.getError().toString());
        assertNull(activity.progressDialog);
        assertEquals(View.GONE, activity.otpLinear.getVisibility());
    }
}
