/*
 * Runs the helper's confirmJs script in its WebView g. The script is wrapped in an immediately
 * invoked function with try/catch, so a script error is reported through the Android bridge's
 * showLog instead of escaping.
 */
package easypay.callbacks;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import easypay.actions.NetBankingHelper;

public class NetBankingConfirmRunnable implements Runnable {
    public final NetBankingHelper helper;

    public NetBankingConfirmRunnable(NetBankingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        WebView webView = this.helper.g;
        StringBuilder script = new StringBuilder("javascript:").append("(function() { try {");
        script.append(this.helper.i.get("confirmJs")).append("}").append("catch(e){").append("Android").append(".showLog(\'net banking confirm page error\');}}());");
        // The result goes to a callback that ignores it, so nothing here learns whether the script
        // succeeded.
        webView.evaluateJavascript(script.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The script result is not used.
            }
        });
    }
}
