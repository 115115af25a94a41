/*
 * Stand-in for Razorpay Checkout (com.razorpay:checkout), a payment service that can't be had
 * here. Opening it charges nothing: the activity is told the payment was cancelled, unless a
 * test has called payNext, in which case that one payment succeeds with the given id.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private static String nextPaymentId;

    /** For tests only: the next checkout that opens succeeds with this payment id. */
    public static synchronized void payNext(String paymentId) {
        nextPaymentId = paymentId;
    }

    public void setKeyID(String keyId) {
    }

    public void setImage(int drawableId) {
    }

    /**
     * Shows no payment screen and ignores the options, unlike Razorpay's Checkout; the result is
     * posted to the main thread at once.
     */
    public void open(Activity activity, JSONObject options) {
        final String paymentId;
        synchronized (Checkout.class) {
            paymentId = nextPaymentId;
            nextPaymentId = null;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId);
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
            }
        });
    }
}
