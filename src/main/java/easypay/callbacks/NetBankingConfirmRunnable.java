package easypay.callbacks;

import android.webkit.ValueCallback;

import easypay.actions.NetBankingHelper;

public class NetBankingConfirmRunnable implements Runnable {
    public final NetBankingHelper helper;

    public NetBankingConfirmRunnable(NetBankingHelper helper) {
        super();
        this.helper = helper;
        return;
    }

    @Override
    public void run() {
        android.webkit.WebView webView = this.helper.g;
        StringBuilder script = new StringBuilder("javascript:").append("(function() { try {");
        script.append(this.helper.i.get("confirmJs")).append("}").append("catch(e){").append("Android").append(".showLog(\'net banking confirm page error\');}}());");
        webView.evaluateJavascript(script.toString(), new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // The script result is not used.
                String result = (String) value;
            }
        });
        return;
    }
}
