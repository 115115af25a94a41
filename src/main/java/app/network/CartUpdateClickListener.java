/*
 * Turns a tap on a product's cart control into one add_to_cart call on the product details
 * activity. The action string only fixes the sign of the step, and the radio button picks the step
 * size and its name code.
 */
package app.network;

import android.util.Log;
import android.view.View;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.Model.ProductModel;

public class CartUpdateClickListener implements View.OnClickListener {

    public final ProductModel product;
    public final String action;
    public final ProductDetailsActivity activity;

    public CartUpdateClickListener(ProductDetailsActivity activity, String action, ProductModel product) {

        this.activity = activity;
        this.action = action;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        String minQty;
        // "min" negates the cart quantity, "add" keeps it, and "cart_add" uses the product's
        // minimum quantity; any other action gives an empty string.
        switch (action) {
            case "min":
                minQty = "-" + product.getCarting_quantity();
                break;
            case "add":
                minQty = product.getCarting_quantity();
                break;
            case "cart_add":
                minQty = product.getMinimum_qunatity();
                break;

            default:
                minQty = "";
        }
        String kgPiece = "1";
        String kgPieceName = "1";
        // With the full radio button checked the step is "0.5" with code "1". Otherwise it is "1"
        // with code "2".
        if (activity.radioBtn_fullkg.isChecked()) {
            kgPiece = "0.5";
            kgPieceName = "1";
        } else {
            kgPiece = "1";
            kgPieceName = "2";
        }
        // a negative quantity turns the step into a removal
        if (minQty.equalsIgnoreCase("-0")) {
            kgPiece = "-" + kgPiece;
        } else {
            double quantity = Double.parseDouble(minQty);
            // Written as !(quantity >= 0), so NaN also makes the step negative. Example: "min"
            // with cart quantity "3" gives -3.0 and a step of "-0.5" or "-1".
            if (!(quantity >= 0)) {
                kgPiece = "-" + kgPiece;
            }
        }
        Log.d("log_data", "onClick: " + kgPiece + "~@~" + product.getMinimum_qunatity() + "~@~" + kgPieceName);
        // The product's minimum quantity is passed unchanged. Only the signed step carries the
        // amount to change.
        activity.add_to_cart(product.getP_id(), kgPiece, product.getMinimum_qunatity(), kgPieceName, 1, 1);
    }


}
