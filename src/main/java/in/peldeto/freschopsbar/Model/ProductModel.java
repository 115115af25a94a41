/*
 * Holds one product as immutable text: the constructor copies its arguments into final fields
 * once, and each getter returns its field unchanged. Prices, quantities, weights, the discount and
 * the stock flag all stay Strings, so parsing, arithmetic and null handling fall to whoever reads
 * them. Nothing here validates or converts a value.
 */
package in.peldeto.freschopsbar.Model;

public class ProductModel {
    private final String main_image;
    private final String product_name;
    private final String p_id;
    private final String minimum_qunatity;
    private final String carting_quantity;
    private final String less_than_one_price;
    private final String greater_than_one_price;
    private final String unit;
    private final String product_discount;
    private final String gross_weight;
    private final String net_weight;
    private final String res_icon;
    private final String coa_id;
    private final String item_qty;
    private final String whole;
    private final String stock_out;

    /**
     * All parameters are Strings bound by position, so swapping two neighbours such as
     * less_than_one_price and greater_than_one_price still compiles and silently files each price
     * under the other name. Callers must keep this exact order.
     */
    public ProductModel(String main_image, String product_name, String description, String p_id, String minimum_qunatity, String carting_quantity, String less_than_one_price, String greater_than_one_price, String unit, String product_discount, String gross_weight, String net_weight, String res_icon, String coa_id, String item_qty, String whole, String stock_out) {
        this.main_image = main_image;
        this.product_name = product_name;
        this.p_id = p_id;
        this.minimum_qunatity = minimum_qunatity;
        this.carting_quantity = carting_quantity;
        this.less_than_one_price = less_than_one_price;
        this.greater_than_one_price = greater_than_one_price;
        this.unit = unit;
        this.product_discount = product_discount;
        this.gross_weight = gross_weight;
        this.net_weight = net_weight;
        this.res_icon = res_icon;
        this.coa_id = coa_id;
        this.item_qty = item_qty;
        this.whole = whole;
        this.stock_out = stock_out;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getP_id() {
        return p_id;
    }

    public String getMinimum_qunatity() {
        return minimum_qunatity;
    }

    public String getCarting_quantity() {
        return carting_quantity;
    }

    /**
     * This is the raw price text as supplied, not a number, so a caller doing arithmetic must
     * parse it and handle null or non-numeric text itself.
     */
    public String getLess_than_one_price() {
        return less_than_one_price;
    }

    public String getGreater_than_one_price() {
        return greater_than_one_price;
    }

    public String getUnit() {
        return unit;
    }

    public String getProduct_discount() {
        return product_discount;
    }

    public String getGross_weight() {
        return gross_weight;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public String getRes_icon() {
        return res_icon;
    }

    public String getCoa_id() {
        return coa_id;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public String getWhole() {
        return whole;
    }

    /**
     * Returned exactly as stored, so the reader decides which text means out of stock.
     */
    public String getStock_out() {
        return stock_out;
    }
}
