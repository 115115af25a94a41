/*
 * Animates a view's layout width linearly over interpolated time, from its width at construction
 * to a target width, and requests a layout on each frame.
 */
package app.checkout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation
{
    public View view;
    public int targetWidth;
    public int startWidth;

    public WidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        // The start width is read when the animation is created; a view not yet laid out reports
        // 0.
        startWidth = view.getWidth();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, start 100, target 500 and time 0.25 give 100 + 100 = 200 px.
        int newWidth = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
        view.getLayoutParams().width = newWidth;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
