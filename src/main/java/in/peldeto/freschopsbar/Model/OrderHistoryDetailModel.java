/*
 * Immutable record of one ordered item in an order's history: name, quantity, total price and
 * empty_str, returned unchanged.
 */
package in.peldeto.freschopsbar.Model;

public class OrderHistoryDetailModel {
    private final String item_name;
    private final String item_qty;
    private final String total_price;
    private final String empty_str;

    /**
     * Seven positional String parameters whose order callers must keep, since a swap still
     * compiles.
     */
    public OrderHistoryDetailModel(String c_order_id, String item_name, String unit, String item_qty, String item_price, String total_price, String empty_str) {
        this.item_name = item_name;
        this.item_qty = item_qty;
        // The total is kept as supplied, not computed from the quantity.
        this.total_price = total_price;
        this.empty_str = empty_str;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getEmpty_str() {
        return empty_str;
    }
}
