/*
 * Click handler that dismisses the dashboard's quantity bottom sheet and sets qtyDialogOpen back
 * to 0 together, keeping the flag matched to the sheet.
 */
package app.listener;

import android.view.View;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;

public class DashboardDismissListener implements View.OnClickListener {

    private final DashboardFragment fragment;

    public DashboardDismissListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.qtyBottomSheet.dismiss();
        fragment.qtyDialogOpen = 0;
    }
}
