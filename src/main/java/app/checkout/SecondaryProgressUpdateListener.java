/*
 * Writes each animated float value of a ValueAnimator into the view's field h.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class SecondaryProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView view;
    public SecondaryProgressUpdateListener(CircularProgressView view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The view is not invalidated here, so the new value shows only on its next redraw.
        view.h = (float) animation.getAnimatedValue();
    }
}
