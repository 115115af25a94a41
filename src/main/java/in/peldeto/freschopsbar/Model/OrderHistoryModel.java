/*
 * Immutable record of one past order: ids, date, address, the bill figures, payment split,
 * progress step, delivery coordinates and the item list, all returned as given.
 * Globellink.orderHistoryModel_selected can carry one between screens.
 */
package in.peldeto.freschopsbar.Model;

import java.util.List;

public class OrderHistoryModel {
    private final String c_order_id;
    private final String entry_date;
    private final String address;
    private final String invoice_id;
    /**
     * Bill amounts are strings, and no total is checked or computed, so amountpay need not equal
     * the sum of the parts.
     */
    private final String product_amount;
    private final String delivery_fees;
    private final String discount_amount;
    private final String payment_mode;
    private final String online_cod_amt;
    private final String wallet_amt;
    private final String amountpay;
    private final String tip_amount;
    /**
     * The list reference is stored and returned as is, so a caller that changes the list changes
     * this order's items too; final fixes only the reference.
     */
    private final List<OrderHistoryDetailModel> orderHistoryDetailModels;
    private final String taxes_charge;
    private final String packing_charge;
    /**
     * order_step is stored as text; nothing here maps it to a status.
     */
    private final String order_step;
    private final String db_id;
    /**
     * Coordinates stay strings and may hold any text the caller passes.
     */
    private final String lat;
    private final String lng;

    /**
     * Twenty-five positional parameters: two are lists of the same type and the rest are Strings.
     * The order must match the caller exactly, since a swapped pair such as delivery_fees and
     * discount_amount still compiles.
     */
    public OrderHistoryModel(String c_order_id, String entry_date, String prep_time, String deliver_time, String address, String city_name, String invoice_id, String offer_code, String product_amount, String est_amount, String delivery_fees, String discount_amount, String payment_mode, String online_cod_amt, String wallet_amt, String amountpay, String tip_amount, List<OrderHistoryDetailModel> orderHistoryDetailModels, List<OrderHistoryDetailModel> firstDetailModels, String taxes_charge, String packing_charge, String order_step, String db_id, String lat, String lng) {
        this.c_order_id = c_order_id;
        this.entry_date = entry_date;
        this.address = address;
        this.invoice_id = invoice_id;
        this.product_amount = product_amount;
        this.delivery_fees = delivery_fees;
        this.discount_amount = discount_amount;
        this.payment_mode = payment_mode;
        this.online_cod_amt = online_cod_amt;
        this.wallet_amt = wallet_amt;
        this.amountpay = amountpay;
        this.tip_amount = tip_amount;
        this.orderHistoryDetailModels = orderHistoryDetailModels;
        this.taxes_charge = taxes_charge;
        this.packing_charge = packing_charge;
        this.order_step = order_step;
        this.db_id = db_id;
        this.lat = lat;
        this.lng = lng;
    }

    public String getC_order_id() {
        return c_order_id;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public String getAddress() {
        return address;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public String getDelivery_fees() {
        return delivery_fees;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getOnline_cod_amt() {
        return online_cod_amt;
    }

    public String getWallet_amt() {
        return wallet_amt;
    }

    public String getAmountpay() {
        return amountpay;
    }

    public String getTip_amount() {
        return tip_amount;
    }

    /**
     * Returns the same list object that was given to the constructor, which may be null.
     */
    public List<OrderHistoryDetailModel> getOrderHistoryDetailModels() {
        return orderHistoryDetailModels;
    }

    public String getTaxes_charge() {
        return taxes_charge;
    }

    public String getPacking_charge() {
        return packing_charge;
    }

    public String getOrder_step() {
        return order_step;
    }

    public String getDb_id() {
        return db_id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
