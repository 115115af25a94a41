/*
 * The two modes a checkout runs in: payment or order.
 */
package app.checkout;

public enum PaymentMode {
    PAYMENT,
    ORDER
}
