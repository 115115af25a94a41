/*
 * Scrolls the activity's scroll view to a vertical offset captured at construction, animating
 * there after any fling is cancelled.
 */
package app.network;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;

public final class CategoryScrollRunnable
implements Runnable {
    public final CategoryProductActivity activity;
    public final float scrollY;

    public CategoryScrollRunnable(CategoryProductActivity activity, float scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        // Stop any running fling before scrolling to the target position.
        activity.scrollView.fling(0);
        // The cast truncates toward zero, so 120.9 scrolls to 120, and x stays 0 so only the
        // vertical position changes.
        activity.scrollView.smoothScrollTo(0, (int) scrollY);
    }
}
