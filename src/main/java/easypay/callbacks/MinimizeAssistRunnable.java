/*
 * When run, hides O on the helper's d if d exists and is resumed, logging the reason passed at
 * construction; if d is missing or not resumed, nothing happens.
 */
package easypay.callbacks;

import android.view.View;

import easypay.actions.NewOtpHelper;
import easypay.utils.AssistLogs;

public class MinimizeAssistRunnable implements Runnable {
    public final NewOtpHelper helper;
    public final String reason;

    public MinimizeAssistRunnable(NewOtpHelper helper, String reason) {
        this.helper = helper;
        this.reason = reason;
    }

    @Override
    public void run() {
        if ((this.helper.d != null) && (this.helper.d.isResumed())) {
            AssistLogs.printLog(new StringBuilder("Show Log Called :Minimizing Assist:Reason = ").append(this.reason).toString(), this);
            // O may be null even when d is resumed, so it is checked separately.
            if (this.helper.d.O != null) {
                this.helper.d.O.setVisibility(View.GONE);
            }
        }
    }
}
