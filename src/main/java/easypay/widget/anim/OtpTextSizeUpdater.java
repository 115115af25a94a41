package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpTextSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;

    public OtpTextSizeUpdater(easypay.widget.OtpEditText text) {
        super();
        this.text = text;
        return;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.text.mLastCharPaint.setTextSize(((Float) animator.getAnimatedValue()).floatValue());
        this.text.invalidate();
        return;
    }
}
