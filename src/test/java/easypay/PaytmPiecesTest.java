/*
 * Exercises the Paytm payment pieces and the EasyPay assist helpers under Robolectric. The SMS
 * tests build real PDUs with pdu so the receiver parses the text through the platform. The assist
 * tests fill the helper and fragment fields by hand before running each runnable. The animator
 * tests set a fixed fraction and read back the paint or array the listener updated.
 */
package easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.paytm.pgsdk.PaytmPGActivity;
import com.paytm.pgsdk.TransactionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

import app.sms.SmsReceiver;
import app.sms.TransactionRunner;
import easypay.actions.AssistFragment;
import easypay.actions.NetBankingHelper;
import easypay.actions.NewOtpHelper;
import easypay.callbacks.MinimizeAssistRunnable;
import easypay.callbacks.NetBankingConfirmRunnable;
import easypay.callbacks.OtpAutoFillRunnable;
import easypay.widget.OtpEditText;
import easypay.widget.anim.OtpAlphaUpdater;
import easypay.widget.anim.OtpCharBottomUpdater;
import easypay.widget.anim.OtpTextSizeUpdater;

/** The pieces of the Paytm payment and its EasyPay assist, used through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class PaytmPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A GSM SMS-DELIVER PDU from 9000000000 carrying the text in the 7-bit alphabet (letters, digits, spaces). */
    private static byte[] pdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(10);
        out.write(0x81);
        out.writeBytes(new byte[]{(byte) 0x09, 0, 0, 0, 0});
        out.write(0x00);
        out.write(0x00);
        out.writeBytes(new byte[]{0x62, 0x21, 0x61, 0x01, 0, 0, 0});
        // The length field counts characters, not the packed bytes that follow.
        out.write(text.length());
        int bits = 0;
        int buffer = 0;
        // Each character adds 7 bits to the buffer, and every full byte is written low bits first.
        // The first character leaves 7 bits pending; the second brings the total to 14, so one
        // byte goes out and 6 bits carry over.
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(buffer & 0xFF);
                buffer >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits are flushed as a final partial byte: six characters give 42 bits, which is
        // five full bytes plus a sixth holding 2 bits.
        if (bits > 0) {
            out.write(buffer & 0xFF);
        }
        return out.toByteArray();
    }

    @Test
    public void smsReceiverPassesTheTextsOtpOnAndLogsInsteadOfThrowing() {
        PaytmPGActivity page = Robolectric.buildActivity(PaytmPGActivity.class).get();
        SmsReceiver receiver = new SmsReceiver(page);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("Your OTP is 482913 for the payment")}).putExtra("format", "3gpp");
        receiver.onReceive(context, sms);
        // Only the six digits of the message reach the page, not the surrounding words.
        assertEquals("482913", page.otp);

        receiver.onReceive(context, new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{new byte[]{1}}));
        assertEquals("482913", page.otp);
        // A one-byte PDU cannot be parsed, so the receiver leaves the earlier OTP in place and
        // logs under PaytmAnalytics instead of throwing.
        assertTrue(ShadowLog.getLogsForTag("PaytmAnalytics").get(0).msg.startsWith("Redirection"));
    }

    @Test
    public void transactionRunnerOpensThePaymentPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TransactionRunner(new TransactionManager(), host).run();
        assertEquals(PaytmPGActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an AssistFragment and a NewOtpHelper wired to it: O and l0 get fresh views, d gets
     * the panel and b the host, so the assertions can read them back.
     */
    private static NewOtpHelper helperOn(FragmentActivity host, boolean resumed) {
        AssistFragment panel = new AssistFragment();
        if (resumed) {
            // commitNow attaches the panel synchronously, so it follows the set-up host into the
            // resumed state before the helper is returned.
            host.getSupportFragmentManager().beginTransaction().add(panel, "assist").commitNow();
        }
        panel.O = new View(host);
        panel.l0 = new TextView(host);
        NewOtpHelper helper = new NewOtpHelper();
        helper.d = panel;
        helper.b = host;
        return helper;
    }

    @Test
    public void otpAutoFillFillsTheOtpAndReportsSuccess() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewOtpHelper helper = helperOn(host, false);
        helper.g = "482913";
        helper.n = "submit";
        boolean[] reported = new boolean[1];
        helper.f = success -> reported[0] = success;
        new OtpAutoFillRunnable(helper).run();
        assertEquals("482913", helper.d.l0.getText().toString());
        assertEquals("OTP detected", helper.d.status);
        assertEquals("submit", helper.d.step);
        // After the run, l0 must show the OTP from g, the panel's step must equal n, h must be
        // true and f must have been called with true.
        assertTrue(helper.h);
        assertTrue(reported[0]);
    }

    @Test
    public void minimizeHidesTheAssistOnlyWhenResumed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewOtpHelper detached = helperOn(host, false);
        new MinimizeAssistRunnable(detached, "user closed").run();
        // A panel never added to the host is not resumed, so minimizing leaves O visible.
        assertEquals(View.VISIBLE, detached.d.O.getVisibility());

        NewOtpHelper resumed = helperOn(host, true);
        new MinimizeAssistRunnable(resumed, "user closed").run();
        assertEquals(View.GONE, resumed.d.O.getVisibility());
    }

    @Test
    public void netBankingConfirmRunsTheBanksScript() {
        NetBankingHelper helper = new NetBankingHelper();
        helper.g = new WebView(context);
        helper.i.put("confirmJs", "document.forms[0].submit();");
        new NetBankingConfirmRunnable(helper).run();
        String script = shadowOf(helper.g).getLastEvaluatedJavascript();
        // The bank's confirmJs entry must be evaluated inside a javascript: function with its own
        // try and catch, so an error thrown by the script is caught in that function.
        assertTrue(script.startsWith("javascript:(function() { try {document.forms[0].submit();}catch(e){"));
    }

    @Test
    public void otpFieldAnimatorsSetAlphaTextSizeAndCharacterBottoms() {
        OtpEditText field = new OtpEditText(context);
        ValueAnimator alpha = ValueAnimator.ofInt(0, 200);
        alpha.setCurrentFraction(1f);
        new OtpAlphaUpdater(field).onAnimationUpdate(alpha);
        // At fraction 1, an int animator from 0 to 200 yields 200, which becomes the
        // last-character paint's alpha.
        assertEquals(200, field.mLastCharPaint.getAlpha());

        ValueAnimator size = ValueAnimator.ofFloat(10f, 30f);
        size.setCurrentFraction(0.5f);
        new OtpTextSizeUpdater(field).onAnimationUpdate(size);
        assertEquals(20f, field.mLastCharPaint.getTextSize(), 0);
        new OtpCharBottomUpdater(field, 2).onAnimationUpdate(size);
        assertEquals(20f, field.mCharBottom[2], 0);
        // Halfway from 10 to 30 gives 20, used as the text size and as the bottom of character 2
        // only, while index 1 keeps its default of 0.
        assertEquals(0f, field.mCharBottom[1], 0);
    }
}
