/*
 * Stand-in for Paytm EasyPay assist's net-banking helper (not served; g and i are obfuscated
 * names): the bank page's WebView and the bank's scripts by name.
 */
package easypay.actions;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class NetBankingHelper {
    public WebView g;
    public Map<String, String> i = new HashMap<>();
}
