/*
 * Exercises the checkout helpers one by one under Robolectric, calling each public method the way
 * the framework would and then reading back the view, log, shared preferences or recorded callback
 * that proves its effect. The progress-bar test chains three animations on one bar. The crash test
 * checks that saving happens before delegation, and the token test feeds its receiver through a
 * real ordered broadcast.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.razorpay.CircularProgressView;
import com.razorpay.RzpAssist;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The pieces of the payment checkout, used through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void progressBarGrowsToAPercentAndToFullWidthThenBackToZero() {
        FrameLayout parent = new FrameLayout(context);
        ProgressBarView progress = new ProgressBarView(context, parent, "#3395FF");
        // The constructor must attach the bar to the given parent and start it at zero width
        // before any animation runs.
        assertSame(parent, progress.bar.getParent());
        assertEquals(0, progress.bar.getLayoutParams().width);

        progress.animateToPercent(50, 300);
        WidthAnimation half = (WidthAnimation) progress.bar.getAnimation();
        // The target is a percentage of widthDp, truncated to int and then converted: for a
        // widthDp of 360, 50 percent gives 180 dp before dpToPx.
        assertEquals(progress.dpToPx((int) (progress.widthDp * 50 / 100)), half.targetWidth);
        // An interpolated time of 1 is the animation's last frame, so the layout width must now
        // equal the target exactly.
        half.applyTransformation(1f, new Transformation());
        assertEquals(half.targetWidth, progress.bar.getLayoutParams().width);

        progress.animateToFullWidth();
        WidthAnimation full = (WidthAnimation) progress.bar.getAnimation();
        assertEquals(progress.dpToPx((int) progress.widthDp), full.targetWidth);
        // Ending the full-width animation through the listener must start a fresh animation on the
        // bar whose target is zero, shrinking it back.
        new ProgressAnimationListener(progress).onAnimationEnd(full);
        assertEquals(0, ((WidthAnimation) progress.bar.getAnimation()).targetWidth);
    }

    @Test
    public void pageClientReportsStartFinishAndErrors() {
        List<String> calls = new ArrayList<>();
        PageWebViewClient client = new PageWebViewClient(new CheckoutPageListener() {
            @Override
            public void onPageStarted(int id, WebView view, String url) {
                calls.add("started " + id + " " + url);
            }

            @Override
            public void onPageFinished(int id, WebView view, String url) {
                calls.add("finished " + id + " " + url);
            }

            @Override
            public void destroyActivity(int code, String message) {
                calls.add("destroy " + code + " " + message);
            }
        });
        WebView view = new WebView(context);
        // The favicon argument is null here, and the client must still record the URL as the
        // view's tag.
        client.onPageStarted(view, "https://api.example/pay", null);
        assertEquals("https://api.example/pay", view.getTag());
        client.onPageFinished(view, "https://api.example/pay");
        client.onReceivedError(view, -2, "host lookup failed", "https://api.example/pay");
        // Start and finish reach the listener with id 1, and the error with code -2 arrives at
        // destroyActivity as code 2 with its description as the message.
        assertEquals(List.of("started 1 https://api.example/pay", "finished 1 https://api.example/pay", "destroy 2 host lookup failed"), calls);
    }

    @Test
    public void crashReportIsSavedBeforeThePreviousHandlerRuns() throws Exception {
        List<String> seen = new ArrayList<>();
        // The previous handler given here reads shared preferences at the moment it is called, so
        // its single reading proves the events were saved first.
        CrashReportHandler handler = new CrashReportHandler(context, (thread, error) ->
                seen.add(context.getSharedPreferences(EventBuffer.storageOption, 0).getString("SavedEventsData", "none")));
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("card form broke"));

        assertEquals(1, seen.size());
        JSONObject saved = new JSONObject(seen.get(0));
        JSONObject event = saved.getJSONArray("events").getJSONObject(saved.getJSONArray("events").length() - 1);
        assertEquals("error logged", event.getString("event"));
        assertTrue(event.getJSONObject("properties").getString("uncaught").contains("IllegalStateException: card form broke"));
        assertTrue(saved.has("saved_at"));
    }

    @Test
    public void deviceTokensFromAnOrderedBroadcastAreStoredAndMalformedOnesIgnored() {
        Bundle malformed = new Bundle();
        malformed.putString("device_token_info_list", "[not json");
        // The Bundle goes in as the initial result extras of an ordered broadcast, and idling the
        // main looper delivers it before the assertion.
        context.sendOrderedBroadcast(new Intent("tokens"), null, new DeviceTokenReceiver(), null, Activity.RESULT_OK, null, malformed);
        shadowOf(Looper.getMainLooper()).idle();
        // Text that does not parse as JSON must leave the device_tokens preference absent rather
        // than store the raw string.
        assertEquals(null, context.getSharedPreferences("device_tokens", 0).getString("device_token_info_list", null));

        Bundle valid = new Bundle();
        valid.putString("device_token_info_list", "[{\"token\":\"t1\"}]");
        context.sendOrderedBroadcast(new Intent("tokens"), null, new DeviceTokenReceiver(), null, Activity.RESULT_OK, null, valid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"token\":\"t1\"}]", context.getSharedPreferences("device_tokens", 0).getString("device_token_info_list", null));
    }

    @Test
    public void smallPiecesDoTheirJobs() {
        ApiMetadata metadata = new ApiMetadata();
        metadata.message = "OK 200";
        new ApiMetadataLogger(new RzpAssist()).onApiMetadata(metadata);
        // The logger writes the metadata message under the checkout log tag with a fixed prefix.
        assertEquals("API Metadata: OK 200", ShadowLog.getLogsForTag("com.razorpay.checkout").get(0).msg);

        assertNotNull(DefaultPaymentHandler.getInstance());
        assertSame(DefaultPaymentHandler.getInstance(), DefaultPaymentHandler.getInstance());

        CircularProgressView circle = new CircularProgressView(context);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 80f);
        // Halfway through 0 to 80 the animated value is 40, and the test expects both update
        // listeners to copy it, one into g and one into h.
        animator.setCurrentFraction(0.5f);
        new CircularProgressViewUpdateListener(circle).onAnimationUpdate(animator);
        new SecondaryProgressUpdateListener(circle).onAnimationUpdate(animator);
        assertEquals(40f, circle.g, 0);
        assertEquals(40f, circle.h, 0);
    }
}
