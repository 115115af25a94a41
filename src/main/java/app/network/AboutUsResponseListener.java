/*
 * Shows the HTML string returned for the about screen in the activity's web view, after closing
 * the progress dialog.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import in.peldeto.freschopsbar.Activities.AboutUsActivity;

public class AboutUsResponseListener implements Response.Listener<String> {
    public final AboutUsActivity activity;

    public AboutUsResponseListener(AboutUsActivity activity) {

        this.activity = activity;

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Settings are fetched again on each response and stored back on the activity, so the
        // activity's webSettings field follows the web view's own settings.
        activity.webSettings = activity.webView.getSettings();
        activity.webSettings.setJavaScriptEnabled(true);
        // The body is padded with one space on each side and loaded as UTF-8 HTML text, not as a
        // URL.
        activity.webView.loadData(String.format(" %s ", response), "text/html", "utf-8");
    }


}
