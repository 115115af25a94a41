/*
 * Immutable record tying a promo code and its discount message to a product id; the constructor
 * stores the id, code and message as given, and the getters return them unchanged.
 */
package in.peldeto.freschopsbar.Model;

public class PromoModel {
    private final String p_id;
    private final String promo_code;
    private final String disc_msg;

    public PromoModel(String p_id, String promo_code, String discount, String disc_msg) {
        this.p_id = p_id;
        this.promo_code = promo_code;
        this.disc_msg = disc_msg;
    }

    public String getP_id() {
        return p_id;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getDisc_msg() {
        return disc_msg;
    }
}
