/*
 * Click handler that dismisses the search fragment's quantity dialog and sets quantityDialogOpen
 * back to 0 at the same time, keeping the flag matched to the dialog.
 */
package app.listener;

import android.view.View;

import in.peldeto.freschopsbar.Fragment.SearchFragment;

public class SearchDismissListener implements View.OnClickListener {

    private final SearchFragment fragment;

    public SearchDismissListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.quantityDialog.dismiss();
        fragment.quantityDialogOpen = 0;
    }
}
