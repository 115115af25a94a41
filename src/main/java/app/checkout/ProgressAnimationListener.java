/*
 * Once a bar animation ends, starts a 10 ms animation that shrinks the progress bar back to zero
 * width.
 */
package app.checkout;

import android.view.animation.Animation;

public class ProgressAnimationListener implements Animation.AnimationListener {
    public final ProgressBarView progressBar;

    public ProgressAnimationListener(ProgressBarView progressBar) {
        this.progressBar = progressBar;
    }

    @Override public void onAnimationStart(Animation animation) { }
    @Override public void onAnimationEnd(Animation animation) {
        // ProgressBarView.animateToFullWidth registers this listener, so a bar that has just
        // filled is emptied again.
        progressBar.animateToPercent(0, 10);
    }
    @Override public void onAnimationRepeat(Animation animation) { }
}
