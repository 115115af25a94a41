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

        // The dialog is closed and qtyDialogShowing is set to 0 together, so the flag matches the
        // dialog.
        activity.qtyDialog.dismiss();
        activity.qtyDialogShowing = 0;

    }


}
