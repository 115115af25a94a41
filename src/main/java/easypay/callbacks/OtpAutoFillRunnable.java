/*
 * Shows the OTP-detected message through d.p0 and marks h true. It writes g into l0 when l0
 * exists, reports success to f when f also exists, and then calls d.q0 with n.
 */
package easypay.callbacks;

import easypay.actions.NewOtpHelper;
import easypay.utils.AssistLogs;

import paytm.assist.easypay.easypay.R;

public class OtpAutoFillRunnable implements Runnable {
    public final NewOtpHelper helper;

    public OtpAutoFillRunnable(NewOtpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            this.helper.d.p0(this.helper.b.getString(R.string.otp_detected));
            this.helper.h = true;
            if (this.helper.d.l0 != null) {
                this.helper.d.l0.setText(this.helper.g);
                if (this.helper.f != null) {
                    this.helper.f.isAutoFillSuccess(true);
                }
            }
            this.helper.d.q0(this.helper.n);
        } catch (Exception e) {
            e.printStackTrace();
            AssistLogs.printLog("EXCEPTION", e);
        }
    }
}
