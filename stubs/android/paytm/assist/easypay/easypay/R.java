/*
 * Stand-in for Paytm EasyPay assist's resource class (not served): the string the code reads from
 * it resolves to the app's own.
 */
package paytm.assist.easypay.easypay;

public final class R {
    public static final class string {
        public static final int otp_detected = in.peldeto.freschopsbar.R.string.otp_detected;
    }
}
