/*
 * Stand-in for Paytm EasyPay assist's OTP field (not served): an EditText with the paint of its
 * last character and the bottom of each character, which its animators change.
 */
package easypay.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpEditText extends EditText {
    public Paint mLastCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float[] mCharBottom = new float[6];

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
