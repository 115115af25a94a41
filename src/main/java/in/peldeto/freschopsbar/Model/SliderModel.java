/*
 * Immutable record of one slider entry: an image, a product id, a category id and the pro_or_cat
 * value, copied in by the constructor and returned unchanged by the getters with no checks, so
 * null or empty values pass straight through.
 */
package in.peldeto.freschopsbar.Model;

public class SliderModel {
    private final String image;
    private final String product_id;
    private final String pro_or_cat;
    private final String c_id;

    public SliderModel(String image, String product_id, String pro_or_cat, String web_app, String c_id) {
        this.image = image;
        this.product_id = product_id;
        this.pro_or_cat = pro_or_cat;
        this.c_id = c_id;
    }

    public String getImage() {
        return image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPro_or_cat() {
        return pro_or_cat;
    }

    public String getC_id() {
        return c_id;
    }
}
