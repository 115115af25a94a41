/*
 * Stand-in for Razorpay Checkout's OTP-assist helper (com.razorpay:checkout), a payment service
 * that can't be had here: the checkout's API metadata listener is made for it.
 */
package com.razorpay;

public class RzpAssist {
}
