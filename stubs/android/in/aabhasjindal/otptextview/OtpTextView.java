/*
 * Replacement for the OTP entry view (in.aabhasjindal:otptextview, not served by a registry):
 * a numeric entry field whose text is the OTP, turning green on success and red on error.
 */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpTextView extends EditText {

    public OtpTextView(Context context) {
        super(context);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getOTP() {
        return getText().toString();
    }

    public void showSuccess() {
        setTextColor(Color.rgb(0x38, 0x8E, 0x3C));
    }

    public void showError() {
        setTextColor(Color.RED);
    }
}
