/*
 * Page callbacks carry an integer webViewId so that one listener can tell several checkout
 * WebViews apart; destroyActivity takes no view.
 */
package app.checkout;

import android.webkit.WebView;

/**
 * Told when a checkout WebView starts and finishes loading a page, and when the checkout must
 * close (with a reason code and message).
 */
public interface CheckoutPageListener {
    void onPageStarted(int webViewId, WebView view, String url);

    void onPageFinished(int webViewId, WebView view, String url);

    void destroyActivity(int resultCode, String message);
}
