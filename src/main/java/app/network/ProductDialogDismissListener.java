package app.network;

import android.view.View;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;

public class ProductDialogDismissListener implements View.OnClickListener {

    public final ProductDetailsActivity activity;

    public ProductDialogDismissListener(ProductDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The dialog is closed and isDialogOpen is set to 0 together, so the flag matches the
        // dialog.
        activity.dialog_add_on.dismiss();
        activity.isDialogOpen = 0;

    }


}
