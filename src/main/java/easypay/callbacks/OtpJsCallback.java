/*
 * Receives a WebView script result and discards it; the helper passed in is not kept.
 */
package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NewOtpHelper;

public class OtpJsCallback implements ValueCallback<String> {
    public OtpJsCallback(NewOtpHelper helper) {}

    @Override
    public void onReceiveValue(String value) {
        // The script result is not used.
    }
}
