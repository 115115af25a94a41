package app.checkout;

/**
 * Base of the objects that handle a checkout's payment; DefaultPaymentHandler is the one used
 * unless another is set.
 */
public class PaymentHandler {
}
