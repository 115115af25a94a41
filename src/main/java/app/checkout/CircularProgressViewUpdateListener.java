/*
 * Copies each animated float value of a ValueAnimator into the view's field g and then requests a
 * redraw.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class CircularProgressViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView view;
    public CircularProgressViewUpdateListener(CircularProgressView view) {
        this.view = view;
    }
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one from ValueAnimator.ofFloat; any
        // other value type throws ClassCastException.
        view.g = (float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
