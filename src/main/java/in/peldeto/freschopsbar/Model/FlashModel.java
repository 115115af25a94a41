/*
 * Immutable product record for a listing: sixteen strings covering identity, images, prices,
 * discount, weights, unit, stock and cart quantities, each returned unchanged by its getter.
 */
package in.peldeto.freschopsbar.Model;

public class FlashModel {
    private final String p_id;
    private final String main_image;
    private final String product_name;
    /**
     * The price fields are independent strings; neither is derived from the other here.
     */
    private final String less_than_one_price;
    private final String product_discount;
    private final String gross_weight;
    private final String unit;
    private final String net_weight;
    private final String res_icon;
    private final String whole;
    private final String coa_id;
    private final String item_qty;
    private final String greater_than_one_price;
    private final String minimum_qunatity;
    /**
     * carting_quantity is a snapshot taken at construction; changing a cart elsewhere does not
     * update it.
     */
    private final String carting_quantity;
    /**
     * stock_out is kept as text, and nothing here reads it as a flag.
     */
    private final String stock_out;

    /**
     * Seventeen positional String parameters, with description between net_weight and res_icon. A
     * caller must keep this exact order, since a misplaced argument still compiles and lands in
     * the wrong field.
     */
    public FlashModel(String p_id, String main_image, String product_name, String less_than_one_price, String product_discount, String gross_weight, String unit, String net_weight, String description, String res_icon, String whole, String coa_id, String item_qty, String greater_than_one_price, String minimum_qunatity, String carting_quantity, String stock_out) {
        this.p_id = p_id;
        this.main_image = main_image;
        this.product_name = product_name;
        this.less_than_one_price = less_than_one_price;
        this.product_discount = product_discount;
        this.gross_weight = gross_weight;
        this.unit = unit;
        this.net_weight = net_weight;
        this.res_icon = res_icon;
        this.whole = whole;
        this.coa_id = coa_id;
        this.item_qty = item_qty;
        this.greater_than_one_price = greater_than_one_price;
        this.minimum_qunatity = minimum_qunatity;
        this.carting_quantity = carting_quantity;
        this.stock_out = stock_out;
    }

    /**
     * Getters only read and the class has no setters, so a changed product needs a new instance.
     */
    public String getP_id() {
        return p_id;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getLess_than_one_price() {
        return less_than_one_price;
    }

    public String getProduct_discount() {
        return product_discount;
    }

    public String getGross_weight() {
        return gross_weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public String getRes_icon() {
        return res_icon;
    }

    public String getWhole() {
        return whole;
    }

    public String getCoa_id() {
        return coa_id;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public String getGreater_than_one_price() {
        return greater_than_one_price;
    }

    public String getMinimum_qunatity() {
        return minimum_qunatity;
    }

    public String getCarting_quantity() {
        return carting_quantity;
    }

    public String getStock_out() {
        return stock_out;
    }
}
