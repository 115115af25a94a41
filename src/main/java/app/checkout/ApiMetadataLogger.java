/*
 * Logs the message of each API metadata it receives to the debug log; the constructor ignores its
 * argument.
 */
package app.checkout;

import android.util.Log;

import app.util.Strings;

import com.razorpay.RzpAssist;

public class ApiMetadataLogger implements ApiMetadataListener {
    public ApiMetadataLogger(RzpAssist checkout) {
    }

    @Override
    public void onApiMetadata(ApiMetadata metadata) {
        Log.d("com.razorpay.checkout", Strings.newBuilderOne("API Metadata: ").append(metadata.message).toString());
    }
}
