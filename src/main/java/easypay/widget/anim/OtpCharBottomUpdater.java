package easypay.widget.anim;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpCharBottomUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OtpEditText text;
    public final int index;

    public OtpCharBottomUpdater(easypay.widget.OtpEditText text, int index) {
        super();
        this.text = text;
        this.index = index;
        return;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float animatedValue = ((Float) animator.getAnimatedValue());
        this.text.mCharBottom[this.index] = animatedValue;
        this.text.invalidate();
        return;
    }
}
