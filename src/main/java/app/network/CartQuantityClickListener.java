/*
 * Click handler for a product's quantity controls. It turns the action into a signed step and
 * passes that step to the activity's updateCartDetails, along with the product id, the minimum
 * quantity and the pack type.
 */
package app.network;

import android.util.Log;
import android.view.View;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;
import in.peldeto.freschopsbar.Model.FlashModel;

public class CartQuantityClickListener implements View.OnClickListener {
    public final CategoryProductActivity activity;
    public final String action;
    public final FlashModel flashModel;

    public CartQuantityClickListener(CategoryProductActivity activity, String action, FlashModel flashModel) {
        this.activity = activity;
        this.action = action;
        this.flashModel = flashModel;
    }

    @Override
    public void onClick(View v) {
        String curVal = "";
        switch (action) {
            case "add":
                curVal = flashModel.getCarting_quantity();
                break;
            case "min":
                curVal = "-" + flashModel.getCarting_quantity();
                break;
            case "cart_add":
                curVal = flashModel.getMinimum_qunatity();
                break;
        }

        // When the first (pack size) option is checked, quantity changes in half steps
        String type = "2";
        String step = "1";
        if (activity.firstQtyRadio.isChecked()) {
            type = "1";
            step = "0.5";
        }

        // Only the sign of curVal matters. "-0" is tested as text because Double.parseDouble gives
        // -0.0, which passes >= 0. For example, action "min" with carting quantity "2" gives "-2",
        // so step becomes "-1", or "-0.5" when the first option is checked.
        if (curVal.equalsIgnoreCase("-0")) {
            step="-" +step;
        }else if(!(Double.parseDouble(curVal) >= 0)){
            step = "-" + step;
        }

        Log.d("log_data", "onClick: " + step + "~@~" + flashModel.getMinimum_qunatity() + "~@~" + type);

        activity.updateCartDetails(flashModel.getP_id(), step,
                flashModel.getMinimum_qunatity(), type, 1,1);
    }
}
