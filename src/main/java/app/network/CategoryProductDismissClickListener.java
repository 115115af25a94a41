package app.network;

import android.view.View;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;

public class CategoryProductDismissClickListener implements View.OnClickListener {

    public final CategoryProductActivity activity;

    public CategoryProductDismissClickListener(CategoryProductActivity categoryProductActivity) {
        activity = categoryProductActivity;
    }

    /**
     * Resets isDialogOpen to 0 along with the dismiss, so isDialogOpen is 0 whenever the popup is
     * closed this way.
     */
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.isDialogOpen = 0;
    }
}
