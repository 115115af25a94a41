/*
 * Static mutable fields shared by every screen in the process, with no locking. Values live only
 * as long as the process and return to these defaults when it restarts. Amounts and coordinates
 * are kept as strings.
 */
package in.peldeto.freschopsbar.GlobalConfig;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

import in.peldeto.freschopsbar.Model.AddressModel;
import in.peldeto.freschopsbar.Model.CategoryModel;
import in.peldeto.freschopsbar.Model.OrderHistoryModel;

/**
 * App-wide state shared between screens: the session token, the dashboard's city and position,
 * the cart's bill figures for checkout, and the address and order picked on other screens.
 */
public class Globellink {
    // FCM token; null until the token arrives (senders turn null into "0")
    public static String Global_Token;

    // Service city and position, filled by the dashboard from the device or a picked address
    public static String Global_city_id = "0";
    public static String Global_city_name = "";
    public static String Global_address = "";
    public static String Global_state_name = "";
    public static String Global_country_name = "";
    public static String Global_latitude = "0.0";
    public static String Global_longitude = "0.0";

    /**
     * One shared list instance: adding to it changes it for every reader, while reassigning the
     * field leaves existing references on the old list.
     */
    public static List<CategoryModel> categoryModelList_selected = new ArrayList<>();
    /**
     * Kept as text; it stays "0" until a cart total is stored.
     */
    public static String cart_item_total = "0";

    // Bill figures the cart hands to checkout
    public static String show_icon = "";
    public static String wallet_amount = "0";
    public static String wallet_used = "0";
    public static String Res_Address = "";
    public static String razorpay_payment = "0";
    public static String cod_payment = "0";
    public static String wallet_payment_type = "0";

    // Delivery address chosen for the cart; "0" means none yet
    public static String local_latitude = "0";
    public static String local_longitude = "0";
    public static String local_city_id = "0";
    public static String local_address = "0";
    public static String local_city_name = "0";
    public static String local_ua_id = "0";

    /**
     * Both are null until a screen assigns them.
     */
    public static AddressModel selectedAddress;
    public static OrderHistoryModel orderHistoryModel_selected;

    // Razorpay key id of the merchant account
    public static String razorpay_key_final = "rzp_key_id";

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
