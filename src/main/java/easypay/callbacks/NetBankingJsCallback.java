package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NetBankingHelper;

public class NetBankingJsCallback implements ValueCallback {
    public NetBankingJsCallback(NetBankingHelper helper) {}

    @Override
    public void onReceiveValue(Object value) {
        // The script result is not used.
        String result = (String) value;
        return;
    }
}
