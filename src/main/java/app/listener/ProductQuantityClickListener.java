/*
 * Converts a tap on a search result's quantity control into a signed step for
 * SearchFragment.sendCartUpdate. The type picks the quantity string whose sign sets the direction.
 * The fragment's first quantity button picks the step size and the minimum sent with the product
 * id.
 */
package app.listener;

import android.view.View;

import app.util.Strings;

import in.peldeto.freschopsbar.Fragment.SearchFragment;
import in.peldeto.freschopsbar.Model.ProductModel;

public class ProductQuantityClickListener implements View.OnClickListener {

    private final SearchFragment fragment;
    private final String type;
    private final ProductModel model;

    public ProductQuantityClickListener(SearchFragment fragment, String type, ProductModel model) {
        this.fragment = fragment;
        this.type = type;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        String quantity = "", amount, minimum;
        // "add" reads the carted quantity, "min" negates it by prefixing a minus, and "cart_add"
        // uses the product's minimum quantity.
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

        // Example: with the first button checked and "min" on a carted "1", quantity is "-1", so
        // the step sent is "-0.5" with minimum "1".
        if (fragment.firstQtyButton.isChecked()) {
            amount = "0.5";
            minimum = "1";
        } else {
            amount = "1";
            minimum = "2";
        }

        // a negative (or "-0") quantity turns the step into a decrement
        if (quantity.equalsIgnoreCase("-0")) {
            amount = "-" + amount;
        } else if (!(Double.parseDouble(quantity) >= 0)) {
            amount = "-" + amount;
        }
        fragment.sendCartUpdate(model.getP_id(), amount, model.getMinimum_qunatity(), minimum, 1, 1);
    }
}
