/*
 * Converts a tap on a FlashModel item's quantity control into a signed step for
 * DashboardFragment.addToCartRequest. The type picks the quantity string whose sign sets the
 * direction. The dashboard's first radio button picks the step size and minimum sent along with
 * the product id.
 */
package app.listener;

import android.view.View;

import app.util.Strings;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;
import in.peldeto.freschopsbar.Model.FlashModel;

public class FlashQuantityClickListener implements View.OnClickListener {

    private final DashboardFragment fragment;
    private final String type;
    private final FlashModel model;

    public FlashQuantityClickListener(DashboardFragment fragment, String type, FlashModel model) {
        this.fragment = fragment;
        this.type = type;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        String quantity = "", amount, minimum;
        // Example: "min" on a carted quantity of "3" yields "-3", which parses below zero. With
        // the second radio checked, the request step becomes "-1" with minimum "2".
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

        if (fragment.firstQtyRadio.isChecked()) {
            amount = "0.5";
            minimum = "1";
        } else {
            amount = "1";
            minimum = "2";
        }

        // a negative (or "-0") quantity turns the step into a decrement
        if (quantity.equalsIgnoreCase("-0")) {
            // Kept as a text test because "-0" parses to -0.0, which is >= 0 and would not flip
            // the sign.
            amount = "-" + amount;
        } else if (!(Double.parseDouble(quantity) >= 0)) {
            amount = "-" + amount;
        }
        fragment.addToCartRequest(model.getP_id(), amount, model.getMinimum_qunatity(), minimum, 1, 1);
    }
}
