/*
 * Immutable pairing of a sub-category name with its FlashModel list; the list reference is kept as
 * passed, not copied, so later changes the caller makes to that list show through getFlashModels.
 */
package in.peldeto.freschopsbar.Model;

import java.util.List;

public class SubcateModel {
    private final String sub_cat_name;
    private final List<FlashModel> flashModels;

    public SubcateModel(String sc_id, String sub_cat_name, List<FlashModel> flashModels, String product_discount_image_url, String res_icon) {
        this.sub_cat_name = sub_cat_name;
        this.flashModels = flashModels;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public List<FlashModel> getFlashModels() {
        return flashModels;
    }
}
