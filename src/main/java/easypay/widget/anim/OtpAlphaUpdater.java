/*
 * Sets the alpha of the OTP field's last-character paint from an animator's value, cast to int, so
 * the animator must produce Integer values. This updater does not invalidate the view itself.
 */
package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;

    public OtpAlphaUpdater(OtpEditText text) {
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.text.mLastCharPaint.setAlpha((int) animator.getAnimatedValue());
    }
}
