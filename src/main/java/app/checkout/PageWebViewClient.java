/*
 * Forwards a WebView's page-start and page-finish events to a CheckoutPageListener, tagging each
 * with the checkout WebView id 1. A load error makes it ask the listener to destroy the activity.
 */
package app.checkout;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageWebViewClient extends WebViewClient {
    public CheckoutPageListener listener;
    private static final int CHECKOUT_WV = 1;

    public PageWebViewClient(CheckoutPageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to the app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The URL being loaded is stored as the view's tag before the listener hears of the page
        // start.
        view.setTag(url);
        listener.onPageStarted(CHECKOUT_WV, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(CHECKOUT_WV, view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.destroyActivity(2, description);
    }
}
