package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;

    public OtpAlphaUpdater(easypay.widget.OtpEditText text) {
        super();
        this.text = text;
        return;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.text.mLastCharPaint.setAlpha(((Integer) animator.getAnimatedValue()).intValue());
        return;
    }
}
