/*
 * Callbacks that receive an SMS's sender and text, and SMS permission status.
 */
package app.checkout;

public interface PaymentSmsListener {
    void postSms(String sender, String message);
    void setSmsPermission(boolean isEnabled);
}
