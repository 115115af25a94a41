package easypay.callbacks;

import easypay.actions.NewOtpHelper;
import easypay.utils.AssistLogs;

public class MinimizeAssistRunnable implements Runnable {
    public final NewOtpHelper helper;
    public final String reason;

    public MinimizeAssistRunnable(NewOtpHelper helper, String reason) {
        super();
        this.helper = helper;
        this.reason = reason;
        return;
    }

    @Override
    public void run() {
        if ((this.helper.d != null) && (this.helper.d.isResumed())) {
            AssistLogs.printLog(new StringBuilder("Show Log Called :Minimizing Assist:Reason = ").append(this.reason).toString(), this);
            if (this.helper.d.O != null) {
                this.helper.d.O.setVisibility(8);
            }
        }
        return;
    }
}
