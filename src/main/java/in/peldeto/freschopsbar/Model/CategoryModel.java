/*
 * Immutable record of five strings, set once by the constructor and read back unchanged.
 */
package in.peldeto.freschopsbar.Model;

public class CategoryModel {
    private final String c_id;
    private final String image;
    private final String cat_name;
    private final String icon_img;
    private final String click_id;

    /**
     * Parameters go in the order c_id, image, cat_name, icon_img, click_id; all are Strings, so a
     * swap still compiles.
     */
    public CategoryModel(String c_id, String image, String cat_name, String icon_img, String click_id) {
        this.c_id = c_id;
        this.image = image;
        this.cat_name = cat_name;
        this.icon_img = icon_img;
        this.click_id = click_id;
    }

    public String getC_id() {
        return c_id;
    }

    public String getImage() {
        return image;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getClick_id() {
        return click_id;
    }
}
