/*
 * Stand-in for Paytm EasyPay assist's OTP helper (not served; its fields are obfuscated): d is
 * the assist panel, b the context, g the OTP found, h whether it was filled, f told whether
 * filling worked, n the step that follows.
 */
package easypay.actions;

import android.content.Context;

public class NewOtpHelper {
    public interface AutoFillListener {
        void isAutoFillSuccess(boolean success);
    }

    public AssistFragment d;
    public Context b;
    public String g;
    public boolean h;
    public AutoFillListener f;
    public String n;
}
