/*
 * Click handler that closes the cart fragment's dialog and sets close_dialog back to 0 in the same
 * step, keeping the flag in line with the dismissed dialog.
 */
package app.listener;

import android.view.View;

import in.peldeto.freschopsbar.Fragment.CartFragment;

public class CartDismissListener implements View.OnClickListener {

    private final CartFragment fragment;

    public CartDismissListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        fragment.close_dialog = 0;
    }
}
