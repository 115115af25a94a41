package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NewOtpHelper;

public class OtpJsCallback implements ValueCallback {
    public OtpJsCallback(NewOtpHelper helper) {}

    @Override
    public void onReceiveValue(Object value) {
        // The script result is not used.
        String result = (String) value;
        return;
    }
}
