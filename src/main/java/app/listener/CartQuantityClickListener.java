/*
 * Turns a tap on a cart item's quantity control into a signed quantity step for
 * CartFragment.addItemToCart. The type chooses which quantity string sets the direction. The
 * fragment's first radio button chooses the step size and minimum, and a negative quantity flips
 * the step into a decrement.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import app.util.Strings;

import in.peldeto.freschopsbar.Fragment.CartFragment;
import in.peldeto.freschopsbar.Model.CartModel;

public class CartQuantityClickListener implements View.OnClickListener {

    private final CartFragment fragment;
    private final String type;
    private final CartModel model;

    public CartQuantityClickListener(CartFragment fragment, String type, CartModel model) {
        this.fragment = fragment;
        this.type = type;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        String quantity = "", amount, minimum;
        switch (type) {
            case "add":
                quantity = model.getCarting_quantity();
                break;
            case "min":
                quantity = Strings.newBuilderOne("-").append(model.getCarting_quantity()).toString();
                break;
            case "cart_add":
                quantity = model.getMinimum_qunatity();
                break;
        }

        // A checked first radio gives step "0.5" with minimum "1"; otherwise the step is "1" with
        // minimum "2".
        if (fragment.firstQtyRadio.isChecked()) {
            amount = "0.5";
            minimum = "1";
        } else {
            amount = "1";
            minimum = "2";
        }

        // a negative (or "-0") quantity turns the step into a decrement
        if (quantity.equalsIgnoreCase("-0")) {
            // Tested as text because "-0" parses to -0.0, which compares >= 0 and would otherwise
            // leave the step positive.
            amount = "-" + amount;
        } else if (!(Double.parseDouble(quantity) >= 0)) {
            amount = "-" + amount;
        }
        Log.d("log_data", Strings.newBuilderTriple("onClick: ", amount, "~@~").append(model.getMinimum_qunatity()).append("~@~").append(minimum).toString());
        fragment.addItemToCart(model.getItem_id(), amount, model.getMinimum_qunatity(), minimum, 1);
    }

}
