/*
 * Stand-in for Paytm's payment page (com.paytm.pgsdk, not served; f and b are obfuscated names),
 * a payment service that can't be had here. f finds the OTP in an SMS text and b takes it for
 * the page; the page itself closes unpaid.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaytmPGActivity extends Activity {
    private static final Pattern OTP = Pattern.compile("\\b(\\d{4,8})\\b");

    /** The OTP taken from the last SMS, or null. */
    public String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }

    public String f(String sms) {
        Matcher matcher = OTP.matcher(sms);
        return matcher.find() ? matcher.group(1) : null;
    }

    public void b(String otp) {
        if (otp != null) {
            this.otp = otp;
        }
    }
}
