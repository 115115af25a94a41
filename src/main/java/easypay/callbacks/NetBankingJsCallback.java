/*
 * Receives the result of a script run in a WebView and discards it; the helper given to the
 * constructor is not stored.
 */
package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NetBankingHelper;

public class NetBankingJsCallback implements ValueCallback<String> {
    public NetBankingJsCallback(NetBankingHelper helper) {}

    @Override
    public void onReceiveValue(String value) {
        // The script result is not used.
    }
}
