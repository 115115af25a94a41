/*
 * Sets the text size of the OTP field's last-character paint from an animator's Float value, then
 * invalidates the field so each frame is redrawn.
 */
package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpTextSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;

    public OtpTextSizeUpdater(OtpEditText text) {
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.text.mLastCharPaint.setTextSize((float) animator.getAnimatedValue());
        this.text.invalidate();
    }
}
