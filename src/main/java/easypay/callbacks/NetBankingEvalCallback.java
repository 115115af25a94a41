package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NetBankingHelper;

public class NetBankingEvalCallback implements ValueCallback {
    public NetBankingEvalCallback(NetBankingHelper helper) {}

    @Override
    public void onReceiveValue(Object value) {
        // The script result is not used.
        String result = (String) value;
        return;
    }
}
