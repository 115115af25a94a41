/*
 * Supplies one shared DefaultPaymentHandler, created on the first getInstance call and reused
 * afterwards.
 */
package app.checkout;

public class DefaultPaymentHandler extends PaymentHandler {
    public static PaymentHandler instance;

    public static PaymentHandler getInstance() {
        if (instance == null) {
            instance = new DefaultPaymentHandler();
        }
        return instance;
    }
}
