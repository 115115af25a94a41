/*
 * Builds a 4 dp high bar view with a vertical gradient from a base color to a 20% darker shade,
 * and adds it to the parent at zero width. Its width is then animated with WidthAnimation.
 * animateToPercent sets the target as a share of the display width. animateToFullWidth fills the
 * bar in 200 ms, and ProgressAnimationListener then shrinks it back to zero.
 */
package app.checkout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Thin horizontal progress bar with a top-to-bottom gradient whose width is animated
 * as a percentage of the display width.
 */
public final class ProgressBarView
{
    public View bar;
    public ViewGroup parent;
    public Context context;

    // width of the display in dp
    public float widthDp;
    public int heightPx;

    public String color;

    public ProgressBarView(Context activity, ViewGroup parent, String color)
    {
        this.color = color;
        context = activity;
        this.parent = parent;

        /// get the width in dp of the display
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp; for example, 1080 px at density 2.625 gives about
        // 411.4 dp.
        widthDp = dm.widthPixels / dm.density;

        /// set default height of the progress bar
        this.heightPx = dpToPx(4);

        bar = new View(context);

        // start with zero width and static height
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, this.heightPx);
        bar.setLayoutParams(lp);
        int baseColor;
        if (TextUtils.isEmpty(color)) {
            // fall back to the theme's accent color, then to a fixed default
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
                baseColor = value.data;
            } else {
                baseColor = Color.parseColor("#4aa3df");
            }
        } else {
            // parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
            // color fails the constructor.
            baseColor = Color.parseColor(color);
        }

        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // Only the value (brightness) channel is scaled; for example, V 0.9 becomes 0.72, while
        // hue and saturation are kept.
        hsv[2] *= 0.8f; // 20% darker
        int darkerColor = Color.HSVToColor(hsv);

        /// setup the gradient
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        baseColor,
                        darkerColor
                }
        );
        gd.setCornerRadius(0);
        bar.setBackgroundDrawable(gd);

        parent.addView(bar);
    }

    public final void animateToPercent(final int widthPercentage, int duration) {
        // The float product is truncated to whole dp; 411.4 dp at 50% gives 205 dp, which dpToPx
        // turns into 538 px at density 2.625.
        int widthDpTarget = (int) (widthDp*widthPercentage/100);
        int width = dpToPx(widthDpTarget);

        // WidthAnimation reads the bar's current width as its start, so each call animates from
        // wherever the bar is now.
        Animation anim = new WidthAnimation(bar, width);
        anim.setDuration(duration);
        bar.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final int dpToPx(int dp) {
        // applyDimension scales dp by the display density and the cast truncates; 4 dp at density
        // 2.625 gives 10.5, so 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void animateToFullWidth() {
        // widthDp is truncated before conversion; 411.4 dp becomes 411 dp, which is 1078 px at
        // density 2.625.
        int width = dpToPx((int) widthDp);
        Animation anim = new WidthAnimation(bar, width);
        anim.setDuration(200);
        bar.startAnimation(anim);
        // When this 200 ms fill ends, the listener animates the bar back to zero width over 10 ms.
        anim.setAnimationListener(new ProgressAnimationListener(this));
    }
}
