/*
 * Immutable cart line as received: names, units, quantities, prices and image references are all
 * strings, returned unchanged by the getters, with no arithmetic or validation here.
 */
package in.peldeto.freschopsbar.Model;

public class CartModel {
    private final String item_id;
    private final String item_name;
    private final String unit;
    private final String item_qty;
    private final String total_price;
    private final String main_image;
    private final String minimum_qunatity;
    private final String carting_quantity;
    private final String small_qty;
    private final String big_qty;
    private final String money_icon;

    /**
     * Thirteen positional String parameters. Because all share one type, a caller that swaps two
     * of them, say item_qty and total_price, still compiles, so argument order is the contract.
     */
    public CartModel(String item_id, String item_name, String unit, String item_qty, String item_price, String total_price, String main_image, String minimum_qunatity, String carting_quantity, String last_click, String small_qty, String big_qty, String money_icon) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.unit = unit;
        this.item_qty = item_qty;
        // total_price is kept as supplied rather than computed from quantity and price.
        this.total_price = total_price;
        this.main_image = main_image;
        this.minimum_qunatity = minimum_qunatity;
        this.carting_quantity = carting_quantity;
        this.small_qty = small_qty;
        this.big_qty = big_qty;
        this.money_icon = money_icon;
    }

    /**
     * Getters return the stored reference, and none falls back to a default for null.
     */
    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getUnit() {
        return unit;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getMinimum_qunatity() {
        return minimum_qunatity;
    }

    public String getCarting_quantity() {
        return carting_quantity;
    }

    public String getSmall_qty() {
        return small_qty;
    }

    public String getBig_qty() {
        return big_qty;
    }

    public String getMoney_icon() {
        return money_icon;
    }
}
