package in.peldeto.freschopsbar.Model;

import java.util.List;

public class SubcateModel {
    private final String sc_id;
    private final String sub_cat_name;
    private final List<FlashModel> flashModels;
    private final String product_discount_image_url;
    private final String res_icon;

    public SubcateModel(String sc_id, String sub_cat_name, List<FlashModel> flashModels, String product_discount_image_url, String res_icon) {
        this.sc_id = sc_id;
        this.sub_cat_name = sub_cat_name;
        this.flashModels = flashModels;
        this.product_discount_image_url = product_discount_image_url;
        this.res_icon = res_icon;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public List<FlashModel> getFlashModels() {
        return flashModels;
    }
}
