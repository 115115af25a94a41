/*
 * Stand-in for Razorpay Checkout's result callback (com.razorpay:checkout).
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
