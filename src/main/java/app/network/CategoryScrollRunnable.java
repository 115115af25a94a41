package app.network;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;

public final class CategoryScrollRunnable
implements Runnable {
    public final CategoryProductActivity activity;
    public final float scrollY;

    public CategoryScrollRunnable(CategoryProductActivity categoryProductActivity, float scrollY) {
        this.activity = categoryProductActivity;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        CategoryProductActivity categoryProductActivity = this.activity;
        float targetY = this.scrollY;
        // Stop any running fling before scrolling to the target position.
        categoryProductActivity.scrollView.fling(0);
        categoryProductActivity.scrollView.smoothScrollTo(0, (int)targetY);
    }
}
