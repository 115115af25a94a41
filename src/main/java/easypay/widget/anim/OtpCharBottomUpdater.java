/*
 * Writes an animator's Float value into mCharBottom at the index given at construction, then
 * invalidates the OTP field so the changed position is redrawn on every frame.
 */
package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpCharBottomUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;
    public final int index;

    public OtpCharBottomUpdater(OtpEditText text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.text.mCharBottom[this.index] = (float) animator.getAnimatedValue();
        this.text.invalidate();
    }
}
