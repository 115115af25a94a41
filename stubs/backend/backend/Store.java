/*
 * The backend replacement's state and answers, all in memory: the catalogue from seed.json, and
 * the users, OTPs, carts (per user and city), addresses, orders, wallets, promo use and
 * notifications that the requests make. Every answer is computed from that state.
 */
package backend;

import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Store {
    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final String images;
    private final String currency;
    /** The newest app version code; an older checkversion gets the update prompt. */
    public int latestVersionCode;

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, Address> addresses = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, TopUp> topUps = new LinkedHashMap<>();
    private int nextId = 1;

    public static final class User {
        public final String id;
        public final String mobile;
        public final String referralCode;
        public String name = "";
        public String email = "";
        public String zip = "";
        public String otp = "";
        public boolean complete;
        public double wallet;
        public final List<WalletEntry> walletHistory = new ArrayList<>();
        public final Map<String, Map<String, CartLine>> carts = new HashMap<>();
        public final List<JSONObject> notifications = new ArrayList<>();
        public final Set<String> promosUsed = new HashSet<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.referralCode = "FRESH" + id;
        }

        /** The cart of this user in one city, product id to line. */
        public Map<String, CartLine> cart(String cityId) {
            return carts.computeIfAbsent(cityId, c -> new LinkedHashMap<>());
        }
    }

    public static final class CartLine {
        public final String productId;
        /** Quantity bought in fractional packs, and in whole units. */
        public double small;
        public double big;

        CartLine(String productId) {
            this.productId = productId;
        }

        public double quantity() {
            return small + big;
        }
    }

    public static final class WalletEntry {
        public final String date;
        public final double amount;
        public final boolean credit;

        WalletEntry(String date, double amount, boolean credit) {
            this.date = date;
            this.amount = amount;
            this.credit = credit;
        }
    }

    public static final class Address {
        public final String id;
        public final String userId;
        public String lat, lng, locality, landmark, city, state, country, fullAddress, otherText, type, cityId;

        Address(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    public static final class Order {
        public final String id;
        public final User user;
        public final String cityId;
        public final List<JSONObject> items = new ArrayList<>();
        public String entryDate, address, cityName, lat, lng, invoiceId = "", promoCode = "", paymentMode, gatewayRef;
        public double itemTotal, delivery, packing, taxes, discount, wallet, payable;
        public String promoId = "0";
        /** "pending" until paid or confirmed; then "0" placed, "1" on the way, "2" delivered, "10" cancelled. */
        public String step = "pending";
        public String riderId = "0";

        Order(String id, User user, String cityId) {
            this.id = id;
            this.user = user;
            this.cityId = cityId;
        }
    }

    public static final class TopUp {
        public final String id;
        public final User user;
        public final double amount;
        public final String gatewayOrder;
        public boolean credited;

        TopUp(String id, User user, double amount, String gatewayOrder) {
            this.id = id;
            this.user = user;
            this.amount = amount;
            this.gatewayOrder = gatewayOrder;
        }
    }

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        images = seed.optString("image_base");
        currency = seed.optString("currency");
        latestVersionCode = seed.optInt("latest_version_code");
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from alternating keys and values. */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** A number in the app's text form: no trailing zeros, at most two decimals. */
    static String num(double value) {
        return BigDecimal.valueOf(Math.round(value * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optJSONObject(i));
        }
        return out;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The user a request names, under any of the keys the app uses for it. */
    private User user(Map<String, String> form) {
        for (String key : new String[]{"cd_id", "user_id", "cd_user_id"}) {
            User user = usersById.get(form.getOrDefault(key, ""));
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private JSONObject city(String id) {
        for (JSONObject city : list(seed.optJSONArray("cities"))) {
            if (city.optString("city_id").equals(id)) {
                return city;
            }
        }
        return city(seed.optString("default_city"));
    }

    private JSONObject cityByName(String name) {
        for (JSONObject city : list(seed.optJSONArray("cities"))) {
            if (city.optString("name").equalsIgnoreCase(name.trim())) {
                return city;
            }
        }
        return city(seed.optString("default_city"));
    }

    private JSONObject product(String id) {
        for (JSONObject product : list(seed.optJSONArray("products"))) {
            if (product.optString("p_id").equals(id)) {
                return product;
            }
        }
        return null;
    }

    private String categoryOf(JSONObject product) {
        for (JSONObject sub : list(seed.optJSONArray("subcategories"))) {
            if (sub.optString("sc_id").equals(product.optString("sc_id"))) {
                return sub.optString("c_id");
            }
        }
        return "";
    }

    private List<JSONObject> productsIn(String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject product : list(seed.optJSONArray("products"))) {
            if (contains(product.optJSONArray("cities"), cityId)) {
                out.add(product);
            }
        }
        return out;
    }

    /** A product as the app reads it, with this user's cart state in this city. */
    private JSONObject productJson(JSONObject product, User user, String cityId) {
        CartLine line = user == null ? null : user.cart(cityId).get(product.optString("p_id"));
        JSONObject json = obj("coa_id", line == null ? "0" : product.optString("p_id"),
                "item_qty", line == null ? "0" : num(line.quantity()));
        for (String key : new String[]{"p_id", "product_name", "description", "main_image", "less_than_one_price",
                "greater_than_one_price", "unit", "product_discount", "gross_weight", "net_weight", "minimum_qunatity",
                "carting_quantity", "whole", "stock_out", "sc_id"}) {
            json = put(json, key, product.optString(key));
        }
        return json;
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean fractional(JSONObject product) {
        double step = parse(product.optString("carting_quantity"));
        return step > 0 && step < 1;
    }

    /** Price of one cart line: fractional packs at the small price, whole units at the unit price, less the discount. */
    private static double lineTotal(JSONObject product, CartLine line) {
        double gross = line.small * parse(product.optString("less_than_one_price"))
                + line.big * parse(product.optString("greater_than_one_price"));
        return gross * (1 - parse(product.optString("product_discount")) / 100);
    }

    private double itemTotal(User user, String cityId) {
        double total = 0;
        for (CartLine line : user.cart(cityId).values()) {
            total += lineTotal(product(line.productId), line);
        }
        return total;
    }

    private JSONArray cartCount(User user, String cityId) {
        int lines = user == null ? 0 : user.cart(cityId).size();
        double total = user == null ? 0 : itemTotal(user, cityId);
        return new JSONArray().put(obj("total_item", String.valueOf(lines), "total_price", num(total)));
    }

    // ---------------------------------------------------------------- login

    public synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public synchronized User userById(String id) {
        return usersById.get(id);
    }

    /** login_user: flag 1 finds or creates the user by mobile and makes an OTP, 2 resends it, 3 completes the profile. */
    public synchronized String loginUser(Map<String, String> form) {
        String flag = form.getOrDefault("flag", "");
        String userId = form.getOrDefault("user_id", "").trim();
        User user;
        switch (flag) {
            case "1":
                if (!userId.matches("\\d{10,}")) {
                    return "1~@~Please enter a valid mobile number";
                }
                user = usersByMobile.get(userId);
                if (user == null) {
                    user = new User(newId(), userId);
                    usersById.put(user.id, user);
                    usersByMobile.put(user.mobile, user);
                }
                user.otp = String.valueOf(1000 + random.nextInt(9000));
                break;
            case "2":
                user = usersById.get(userId);
                if (user == null) {
                    return "1~@~User not found";
                }
                break;
            case "3":
                user = usersById.get(userId);
                if (user == null) {
                    return "1~@~User not found";
                }
                String name = form.getOrDefault("user_name", "").trim();
                String email = form.getOrDefault("user_email", "").trim();
                if (!validProfile(name, email)) {
                    return "1~@~Please enter your name and a valid email";
                }
                user.name = name;
                user.email = email;
                if (!user.complete) {
                    applyReferral(user, form.getOrDefault("referral_id", "").trim());
                }
                user.complete = true;
                break;
            default:
                return "1~@~Unknown login step";
        }
        return "0~@~" + new JSONArray().put(obj("cd_id", user.id, "full_name", user.name, "user_email", user.email,
                "user_moblie_no", user.mobile, "user_flag", user.complete ? "1" : "0", "reffer_code", user.referralCode,
                "user_otp", user.otp, "face_gmail_non", "normal"));
    }

    /** A name of three or more characters and an email of the form a@b.c. */
    private static boolean validProfile(String name, String email) {
        return name.length() >= 3 && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A friend's code credits the bonus to both wallets. */
    private void applyReferral(User user, String code) {
        for (User friend : usersById.values()) {
            if (friend != user && !code.isEmpty() && friend.referralCode.equalsIgnoreCase(code)) {
                double bonus = seed.optJSONObject("wallet").optDouble("referral_bonus");
                credit(friend, bonus, "Referral bonus for inviting " + user.name);
                credit(user, bonus, "Referral bonus from " + friend.name);
            }
        }
    }

    private void credit(User user, double amount, String remark) {
        user.wallet += amount;
        user.walletHistory.add(new WalletEntry(now(), amount, true));
        notify(user, "Wallet credited", currency + " " + num(amount) + " added: " + remark);
    }

    private void notify(User user, String title, String message) {
        user.notifications.add(0, obj("entry_date", now(), "title", title, "message", message, "p_id", "0", "main_image", "banner.png"));
    }

    // ---------------------------------------------------------------- catalogue and cart

    /** dashboard: city_id carries a city name here; unknown names get the default city. */
    public synchronized String dashboard(Map<String, String> form) {
        User user = user(form);
        JSONObject city = cityByName(form.getOrDefault("city_id", ""));
        String cityId = city.optString("city_id");
        Map<String, JSONArray> sections = new HashMap<>();
        for (String section : new String[]{"product_discount", "hot_product", "bonless"}) {
            sections.put(section, new JSONArray());
        }
        for (JSONObject product : productsIn(cityId)) {
            JSONArray in = product.optJSONArray("sections");
            for (int i = 0; in != null && i < in.length(); i++) {
                JSONArray section = sections.get(in.optString(i));
                if (section != null) {
                    section.put(productJson(product, user, cityId));
                }
            }
        }
        JSONArray categories = new JSONArray();
        for (JSONObject category : list(seed.optJSONArray("categories"))) {
            categories.put(obj("c_id", category.optString("c_id"), "image", category.optString("image"),
                    "cat_name", category.optString("cat_name"), "icon_img", category.optString("icon_img")));
        }
        int checkVersion = (int) parse(form.getOrDefault("checkversion", "0"));
        JSONObject store = seed.optJSONObject("store");
        JSONObject dashboard = obj("slider_img_link", images, "product_discount_image", images, "cate_img_link", images,
                "cate_img_link_upper", images, "city_id", cityId, "videos_id", seed.optString("video_id"),
                "current_version", checkVersion < latestVersionCode ? "0" : "1", "app_link", seed.optString("app_link"),
                "res_icon", currency, "slider_img", seed.optJSONArray("sliders"), "product_discount", sections.get("product_discount"),
                "hot_product", sections.get("hot_product"), "bonless", sections.get("bonless"), "cat", categories,
                "cat_upper", categories, "get_details", cartCount(user, cityId));
        for (String key : new String[]{"opening_hours1", "opening_hours2", "customer_support1", "customer_support2", "contact_us_email", "contact_us_phone"}) {
            dashboard = put(dashboard, key, store.optString(key));
        }
        return "0~@~" + new JSONArray().put(dashboard);
    }

    /** add_to_cart: min_plus is a signed quantity; small_big "2" puts fractional products' units in the whole-unit bucket. */
    public synchronized String addToCart(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        JSONObject product = product(form.getOrDefault("item_id", ""));
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        if (product == null || !contains(product.optJSONArray("cities"), cityId)) {
            return "1~@~This product is not sold in your city";
        }
        double delta = parse(form.getOrDefault("min_plus", "0"));
        Map<String, CartLine> cart = user.cart(cityId);
        CartLine line = cart.get(product.optString("p_id"));
        if (delta > 0 && !"0".equals(product.optString("stock_out"))) {
            return "1~@~" + product.optString("product_name") + " is out of stock";
        }
        if (line == null) {
            if (delta <= 0) {
                return "1~@~" + product.optString("product_name") + " is not in your cart";
            }
            line = new CartLine(product.optString("p_id"));
            cart.put(line.productId, line);
            delta = Math.max(delta, parse(form.getOrDefault("min_qnty", "0")));
        }
        boolean whole = !fractional(product) || "2".equals(form.getOrDefault("small_big", ""));
        if (whole) {
            line.big += delta;
            if (line.big < 0) {
                line.small += line.big;
                line.big = 0;
            }
        } else {
            line.small += delta;
            if (line.small < 0) {
                line.big += line.small;
                line.small = 0;
            }
        }
        double minimum = parse(product.optString("minimum_qunatity"));
        if (line.quantity() <= 0.0001 || line.quantity() < minimum) {
            cart.remove(line.productId);
            return "0~@~" + product.optString("product_name") + " removed from your cart";
        }
        return "0~@~Cart updated";
    }

    public synchronized String searchProduct(Map<String, String> form) {
        User user = user(form);
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        String keyword = form.getOrDefault("search_keyword", "").trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject product : productsIn(cityId)) {
            if (!keyword.isEmpty() && (product.optString("product_name").toLowerCase(Locale.ROOT).contains(keyword)
                    || product.optString("description").toLowerCase(Locale.ROOT).contains(keyword))) {
                found.put(productJson(product, user, cityId));
            }
        }
        return "0~@~" + new JSONArray().put(obj("product_discount_image", images, "res_icon", currency, "link_product", found));
    }

    public synchronized String categoryList(Map<String, String> form) {
        User user = user(form);
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        String categoryId = form.getOrDefault("cat_id", "");
        JSONArray subcategories = new JSONArray();
        for (JSONObject sub : list(seed.optJSONArray("subcategories"))) {
            if (sub.optString("c_id").equals(categoryId)) {
                subcategories.put(obj("sc_id", sub.optString("sc_id"), "sub_cat_name", sub.optString("sub_cat_name")));
            }
        }
        JSONArray products = new JSONArray();
        for (JSONObject product : productsIn(cityId)) {
            if (categoryOf(product).equals(categoryId)) {
                products.put(productJson(product, user, cityId));
            }
        }
        return "0~@~" + new JSONArray().put(obj("product_discount_image", images, "cate_img_link", images,
                "cate_img_link_upper", images, "res_icon", currency, "category_de", seed.optJSONArray("categories"),
                "sub_category_de", subcategories, "product_d", products, "get_details", cartCount(user, cityId)));
    }

    /** product_det: the product and the others of its category; none when it is not sold in the city. */
    public synchronized String productDetails(Map<String, String> form) {
        User user = user(form);
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        JSONObject product = product(form.getOrDefault("p_id", ""));
        JSONArray main = new JSONArray();
        JSONArray related = new JSONArray();
        if (product != null && contains(product.optJSONArray("cities"), cityId)) {
            main.put(productJson(product, user, cityId));
            for (JSONObject other : productsIn(cityId)) {
                if (other != product && categoryOf(other).equals(categoryOf(product))) {
                    related.put(productJson(other, user, cityId));
                }
            }
        }
        return "0~@~" + new JSONArray().put(obj("product_discount_image", images, "res_icon", currency,
                "main_product", main, "link_product", related, "get_details", cartCount(user, cityId)));
    }

    // ---------------------------------------------------------------- bill, promo codes, orders

    private JSONObject promo(String key, String value) {
        for (JSONObject promo : list(seed.optJSONArray("promo_codes"))) {
            if (promo.optString(key).equalsIgnoreCase(value.trim())) {
                return promo;
            }
        }
        return null;
    }

    /** The discount a promo gives on an amount, or an error message when it does not apply. */
    private Object promoDiscount(User user, JSONObject promo, double amount) {
        if (promo == null) {
            return "Invalid promo code";
        }
        if (user.promosUsed.contains(promo.optString("p_id"))) {
            return "You have already used " + promo.optString("promo_code");
        }
        if (amount < promo.optDouble("min_amount")) {
            return "Add items worth " + currency + " " + num(promo.optDouble("min_amount")) + " to use " + promo.optString("promo_code");
        }
        if ("percent".equals(promo.optString("type"))) {
            return Math.min(amount * promo.optDouble("value") / 100, promo.optDouble("max_discount"));
        }
        return Math.min(promo.optDouble("value"), amount);
    }

    /** The priced cart of a user in a city, with the promo applied when it is valid. */
    private Map<String, Double> bill(User user, String cityId, String promoId) {
        JSONObject charges = seed.optJSONObject("charges");
        Map<String, Double> bill = new HashMap<>();
        double items = itemTotal(user, cityId);
        boolean empty = user.cart(cityId).isEmpty();
        Object discount = promoDiscount(user, promo("p_id", promoId), items);
        bill.put("items", items);
        bill.put("delivery", empty || items >= charges.optDouble("free_delivery_above") ? 0 : charges.optDouble("delivery_charge"));
        bill.put("packing", empty ? 0 : charges.optDouble("packing_charge"));
        bill.put("taxes", Math.round(items * charges.optDouble("tax_percent")) / 100.0);
        bill.put("discount", discount instanceof Double ? (Double) discount : 0);
        bill.put("promo", discount instanceof Double ? parse(promoId) : 0);
        double raw = items + bill.get("delivery") + bill.get("packing") + bill.get("taxes") - bill.get("discount");
        bill.put("final", (double) Math.round(raw));
        bill.put("round", Math.round(raw) - raw);
        return bill;
    }

    public synchronized String cartingDetails(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        JSONArray lines = new JSONArray();
        for (CartLine line : user.cart(cityId).values()) {
            JSONObject product = product(line.productId);
            double total = lineTotal(product, line);
            lines.put(obj("item_id", line.productId, "item_name", product.optString("product_name"), "unit", product.optString("unit"),
                    "item_qty", num(line.quantity()), "item_price", num(total / line.quantity()), "total_price", num(total),
                    "main_image", images + product.optString("main_image"), "minimum_qunatity", product.optString("minimum_qunatity"),
                    "carting_quantity", product.optString("carting_quantity"), "last_click", "0",
                    "small_qty", fractional(product) ? num(line.small) : "null", "big_qty", num(line.big)));
        }
        Map<String, Double> bill = bill(user, cityId, form.getOrDefault("discount_id", "0"));
        JSONObject promo = promo("p_id", num(bill.get("promo")));
        JSONObject wallet = seed.optJSONObject("wallet");
        JSONObject payments = seed.optJSONObject("payments");
        return "0~@~" + new JSONArray().put(obj("get_details", lines, "total_product_count", String.valueOf(lines.length()),
                "rupees_icon", currency, "item_total", num(bill.get("items")), "delivery_charge", num(bill.get("delivery")),
                "packing_charge", num(bill.get("packing")), "taxes_charge", num(bill.get("taxes")), "round_off", num(bill.get("round")),
                "discount_charge", num(bill.get("discount")), "final_amount", num(bill.get("final")),
                "discount_id", num(bill.get("promo")), "discount_name", promo == null ? "" : promo.optString("promo_code"),
                "wallet_amt", num(user.wallet), "wallet_per", wallet.optString("wallet_per"), "wallet_type", wallet.optString("wallet_type"),
                "res_address", seed.optJSONObject("store").optString("res_address"),
                "rozarpay_payment", payments.optString("rozarpay_payment"), "cod_payment", payments.optString("cod_payment")));
    }

    public synchronized String offersList(Map<String, String> form) {
        JSONArray offers = new JSONArray();
        for (JSONObject promo : list(seed.optJSONArray("promo_codes"))) {
            offers.put(obj("p_id", promo.optString("p_id"), "promo_code", promo.optString("promo_code"),
                    "discount", num(promo.optDouble("value")), "disc_msg", promo.optString("disc_msg")));
        }
        return "0~@~" + offers;
    }

    public synchronized String promocodeOrderUser(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        JSONObject promo = promo("promo_code", form.getOrDefault("coupon_name", ""));
        Object discount = promoDiscount(user, promo, parse(form.getOrDefault("total_amount", "0")));
        if (!(discount instanceof Double)) {
            return "1~@~" + discount;
        }
        return "0~@~" + num((Double) discount) + "~@~" + promo.optString("p_id") + "~@~" + promo.optString("promo_code");
    }

    /** save_order: flag 1 prices the cart and places a cash order or holds an online one; flag 2 confirms a payment. */
    public synchronized String saveOrder(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        if ("2".equals(form.get("flag"))) {
            Order pending = null;
            for (Order order : orders.values()) {
                if (order.user == user && "pending".equals(order.step)) {
                    pending = order;
                }
            }
            if (pending == null) {
                return "1~@~No order is waiting for payment";
            }
            if (form.getOrDefault("payment_id", "").trim().isEmpty()) {
                return "1~@~Payment not received";
            }
            place(pending);
            return "0~@~Your order " + pending.invoiceId + " is placed";
        }
        String cityId = city(form.getOrDefault("city_id", "")).optString("city_id");
        Map<String, CartLine> cart = user.cart(cityId);
        if (cart.isEmpty()) {
            return "1~@~Your cart is empty";
        }
        String paymentType = form.getOrDefault("payment_type", "");
        if (!"1".equals(paymentType) && !"3".equals(paymentType)) {
            return "1~@~Please select a payment mode";
        }
        if (parse(form.getOrDefault("local_latitude", "0")) == 0 && form.getOrDefault("address_user", "0").equals("0")) {
            return "1~@~Please select a delivery address";
        }
        // an earlier online order that was never paid is given up for this one
        orders.values().removeIf(earlier -> earlier.user == user && "pending".equals(earlier.step));
        Map<String, Double> bill = bill(user, cityId, form.getOrDefault("discount_id", "0"));
        Order order = new Order(newId(), user, cityId);
        order.itemTotal = bill.get("items");
        order.delivery = bill.get("delivery");
        order.packing = bill.get("packing");
        order.taxes = bill.get("taxes");
        order.discount = bill.get("discount");
        order.promoId = num(bill.get("promo"));
        JSONObject promo = promo("p_id", order.promoId);
        order.promoCode = promo == null ? "" : promo.optString("promo_code");
        if ("1".equals(form.get("wallet_status"))) {
            order.wallet = Math.max(0, Math.min(Math.min(parse(form.getOrDefault("amount_present_wallet", "0")), user.wallet), bill.get("final")));
        }
        order.payable = bill.get("final") - order.wallet;
        order.paymentMode = "1".equals(paymentType) ? "online" : "cod";
        order.address = form.getOrDefault("address_user", "");
        order.cityName = form.getOrDefault("pick_cityy", "");
        order.lat = form.getOrDefault("local_latitude", "0");
        order.lng = form.getOrDefault("local_longitude", "0");
        for (CartLine line : cart.values()) {
            JSONObject product = product(line.productId);
            double total = lineTotal(product, line);
            order.items.add(obj("c_order_id", order.id, "item_name", product.optString("product_name"), "unit", product.optString("unit"),
                    "item_qty", num(line.quantity()), "item_price", num(total / line.quantity()), "total_price", num(total)));
        }
        orders.put(order.id, order);
        if ("3".equals(paymentType) || order.payable <= 0) {
            place(order);
            return "0~@~Your order " + order.invoiceId + " is placed";
        }
        order.gatewayRef = "order_" + order.id;
        return "3~@~" + num(order.payable) + "~@~" + order.gatewayRef;
    }

    /** A paid or cash order becomes placed: invoice, wallet debit, promo use, empty cart. */
    private void place(Order order) {
        order.step = "0";
        order.entryDate = now();
        order.invoiceId = "FB" + (1000 + Integer.parseInt(order.id));
        User user = order.user;
        if (order.wallet > 0) {
            user.wallet -= order.wallet;
            user.walletHistory.add(new WalletEntry(now(), order.wallet, false));
        }
        if (!"0".equals(order.promoId)) {
            user.promosUsed.add(order.promoId);
        }
        user.cart(order.cityId).clear();
        notify(user, "Order placed", "Your order " + order.invoiceId + " of " + currency + " " + num(order.payable + order.wallet) + " is placed.");
    }

    public synchronized Order latestOrder(User user) {
        Order latest = null;
        for (Order order : orders.values()) {
            if (order.user == user) {
                latest = order;
            }
        }
        return latest;
    }

    /** The store hands an order to the city's rider: it is on its way, and the rider's document shows where it is. */
    public synchronized void dispatch(Order order) {
        JSONObject rider = null;
        for (JSONObject candidate : list(seed.optJSONArray("riders"))) {
            if (candidate.optString("city_id").equals(order.cityId)) {
                rider = candidate;
            }
        }
        order.step = "1";
        order.riderId = rider.optString("db_id");
        Map<String, Object> document = new HashMap<>();
        document.put("rider_username", rider.optString("rider_username"));
        document.put("latitude", rider.optDouble("latitude"));
        document.put("longitude", rider.optDouble("longitude"));
        document.put("last_c_order_id", "0");
        FirebaseFirestore.getInstance().collection("delivery_boys").document("fcb_rider_id_" + order.riderId).set(document);
    }

    /** The rider hands the order over: delivered, and the rider's last order is this one. */
    public synchronized void deliver(Order order) {
        order.step = "2";
        Map<String, Object> document = new HashMap<>();
        document.put("last_c_order_id", order.id);
        FirebaseFirestore.getInstance().collection("delivery_boys").document("fcb_rider_id_" + order.riderId).set(document);
    }

    public synchronized String orderHistory(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        JSONArray list = new JSONArray();
        JSONArray items = new JSONArray();
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && !"pending".equals(order.step)) {
                mine.add(0, order);
            }
        }
        for (Order order : mine) {
            list.put(obj("c_order_id", order.id, "entry_date", order.entryDate, "prep_time", "20", "deliver_time", "60",
                    "address", order.address, "city_name", order.cityName, "invoice_id", order.invoiceId, "offer_code", order.promoCode,
                    "product_amount", num(order.itemTotal), "est_amount", num(order.itemTotal), "delivery_fees", num(order.delivery),
                    "discount_amount", num(order.discount), "payment_mode", order.paymentMode, "online_cod_amt", num(order.payable),
                    "wallet_amt", num(order.wallet), "amountpay", num(order.payable + order.wallet), "tip_amount", "0",
                    "taxes_charge", num(order.taxes), "packing_charge", num(order.packing), "order_step", order.step,
                    "db_id", order.riderId, "lat", order.lat, "lng", order.lng));
            for (JSONObject item : order.items) {
                items.put(item);
            }
        }
        return "0~@~" + list + "~@~" + items + "~@~" + currency;
    }

    // ---------------------------------------------------------------- account, addresses, wallet

    public synchronized String accountDetails(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~User not found";
        }
        return "0~@~" + new JSONArray().put(obj("full_name", user.name, "user_email", user.email, "zip_code", user.zip,
                "user_moblie_no", user.mobile, "face_gmail_non", "normal"));
    }

    public synchronized String updateProfile(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~User not found";
        }
        String name = form.getOrDefault("full_name", "").trim();
        String email = form.getOrDefault("user_email", "").trim();
        if (!validProfile(name, email)) {
            return "1~@~Please enter your name and a valid email";
        }
        user.name = name;
        user.email = email;
        return "0~@~Profile updated";
    }

    public synchronized List<Address> addressesOf(User user) {
        List<Address> out = new ArrayList<>();
        for (Address address : addresses.values()) {
            if (address.userId.equals(user.id)) {
                out.add(address);
            }
        }
        return out;
    }

    public synchronized String addressList(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        JSONArray list = new JSONArray();
        for (Address a : addressesOf(user)) {
            list.put(obj("ua_id", a.id, "lat", a.lat, "lng", a.lng, "locality", a.locality, "landmark", a.landmark,
                    "city", a.city, "state", a.state, "country", a.country, "full_address", a.fullAddress,
                    "other_text", a.otherText, "address_type", a.type, "city_id", a.cityId));
        }
        return "0~@~" + list;
    }

    /** update_address_save: a new address ("No") or the user's address update_ca_id ("Yes"). */
    public synchronized String saveAddress(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        Address address;
        if ("Yes".equalsIgnoreCase(form.getOrDefault("update_status", ""))) {
            address = addresses.get(form.getOrDefault("update_ca_id", ""));
            if (address == null || !address.userId.equals(user.id)) {
                return "1~@~Address not found";
            }
        } else {
            address = new Address(newId(), user.id);
        }
        String full = form.getOrDefault("addressEdit_str", "").trim();
        String flat = form.getOrDefault("flatNoEdit_str", "").trim();
        String landmark = form.getOrDefault("landmark_str", "").trim();
        if (full.isEmpty() || flat.isEmpty() || landmark.isEmpty()) {
            return "1~@~Please fill in the address, house number and landmark";
        }
        String label = form.getOrDefault("otherAddressHeaderEt_str", "").trim();
        address.type = label.equalsIgnoreCase("home") ? "1" : label.equalsIgnoreCase("work") ? "2" : "3";
        address.otherText = label.isEmpty() ? "Other" : label;
        address.fullAddress = full;
        address.locality = flat;
        address.landmark = landmark;
        address.city = form.getOrDefault("city_name_str", "");
        address.state = form.getOrDefault("state_str", "");
        address.country = form.getOrDefault("country_name_str", "");
        address.lat = form.getOrDefault("latitude_str", "0");
        address.lng = form.getOrDefault("longitude_str", "0");
        address.cityId = cityByName(address.city).optString("city_id");
        addresses.put(address.id, address);
        return "0~@~Address saved";
    }

    public synchronized String deleteAddress(Map<String, String> form) {
        return addresses.remove(form.getOrDefault("ca_id", "")) != null ? "0~@~Address deleted" : "1~@~Address not found";
    }

    /** The wallet's history, newest first, and its balance. */
    public synchronized String walletHistory(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        JSONArray list = new JSONArray();
        for (int i = user.walletHistory.size() - 1; i >= 0; i--) {
            WalletEntry entry = user.walletHistory.get(i);
            list.put(obj("coverted_date", entry.date, "amount", num(entry.amount), "crd_ded", entry.credit ? "0" : "1"));
        }
        return "0~@~" + list + "~@~" + currency + " " + num(user.wallet);
    }

    public synchronized String addAmountWallet(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        double amount = parse(form.getOrDefault("amount", "0"));
        if (amount < 10) {
            return "1~@~The minimum top-up is " + currency + " 10";
        }
        String id = newId();
        TopUp topUp = new TopUp(id, user, amount, "order_w" + id);
        topUps.put(id, topUp);
        return "0~@~" + id + "~@~" + num(amount) + "~@~" + topUp.gatewayOrder;
    }

    /** add_amount_wallet_final: a paid top-up is credited once. */
    public synchronized String addAmountWalletFinal(Map<String, String> form) {
        User user = user(form);
        TopUp topUp = topUps.get(form.getOrDefault("cw_id", ""));
        if (user == null || topUp == null || topUp.user != user || !topUp.gatewayOrder.equals(form.getOrDefault("transaction_id", ""))) {
            return "1~@~Top-up not found";
        }
        if (topUp.credited) {
            return "1~@~This top-up is already in your wallet";
        }
        if (form.getOrDefault("payment_id", "").trim().isEmpty()) {
            return "1~@~Payment not received";
        }
        topUp.credited = true;
        credit(user, topUp.amount, "Added to wallet");
        return "0~@~" + currency + " " + num(topUp.amount) + " added to your wallet";
    }

    // ---------------------------------------------------------------- referral, pages, notifications

    public synchronized String referralData(Map<String, String> form) {
        User user = user(form);
        if (user == null) {
            return "1~@~Please log in first";
        }
        String bonus = currency + " " + num(seed.optJSONObject("wallet").optDouble("referral_bonus"));
        return "0~@~Invite friends: you both get " + bonus + " in your wallets when they sign up with your code."
                + "~@~Get fresh meat and fish delivered with FreschopsBar. Sign up with my code " + user.referralCode
                + " and get " + bonus + " in your wallet: " + seed.optString("app_link");
    }

    /** get_other_page: the page's HTML, without a status. */
    public synchronized String page(Map<String, String> form) {
        String html = seed.optJSONObject("pages").optString(form.getOrDefault("page_id", ""));
        return html.isEmpty() ? "<p>This page is not available.</p>" : html;
    }

    /** view_notification: the user's own notifications, newest first, then the store's; a raw JSON array. */
    public synchronized String notifications(Map<String, String> form) {
        User user = user(form);
        JSONArray list = new JSONArray();
        if (user != null) {
            for (JSONObject note : user.notifications) {
                list.put(note);
            }
        }
        for (JSONObject note : list(seed.optJSONArray("notifications"))) {
            list.put(note);
        }
        return new JSONArray().put(obj("product_discount_image", images, "notification_data", list)).toString();
    }

    /** Google's reverse geocoding: the nearest served city within 50 km, or no result. */
    public synchronized String geocode(String latlng) {
        // A latlng that is not two comma-separated parts is read as 0,0, and a part that is not a
        // number as 0; Google's service answers INVALID_REQUEST instead.
        String[] parts = latlng.split(",");
        double lat = parts.length == 2 ? parse(parts[0]) : 0;
        double lng = parts.length == 2 ? parse(parts[1]) : 0;
        JSONObject nearest = null;
        // Only the seeded cities are candidates, measured flat at 111 km per degree with longitude
        // scaled by the cosine of latitude: a point 0.3 degrees north of a city is hypot(0.3, 0) *
        // 111 = 33.3 km away, so that city is chosen. Anything farther than 50 km gives
        // ZERO_RESULTS, while Google finds an address for almost any point on land.
        double best = 50;
        for (JSONObject city : list(seed.optJSONArray("cities"))) {
            double km = Math.hypot(city.optDouble("lat") - lat, (city.optDouble("lng") - lng) * Math.cos(Math.toRadians(lat))) * 111;
            if (km < best) {
                best = km;
                nearest = city;
            }
        }
        if (nearest == null) {
            return obj("results", new JSONArray(), "status", "ZERO_RESULTS").toString();
        }
        // The sublocality is built from the coordinates, always one of Sector 1 to Sector 20, not
        // a real place name as Google gives. For example, lat 12 and lng 77 give 12000 + 77000 =
        // 89000, 89000 % 20 = 0, so Sector 1.
        String area = "Sector " + (1 + (int) (Math.abs(lat * 1000 + lng * 1000) % 20));
        JSONArray components = new JSONArray()
                .put(obj("long_name", area, "types", new JSONArray().put("sublocality").put("political")))
                .put(obj("long_name", nearest.optString("name"), "types", new JSONArray().put("administrative_area_level_2").put("political")))
                .put(obj("long_name", nearest.optString("state"), "types", new JSONArray().put("administrative_area_level_1").put("political")))
                .put(obj("long_name", nearest.optString("country"), "types", new JSONArray().put("country").put("political")))
                .put(obj("long_name", nearest.optString("postal_code"), "types", new JSONArray().put("postal_code")));
        String formatted = area + ", " + nearest.optString("name") + ", " + nearest.optString("state") + " "
                + nearest.optString("postal_code") + ", " + nearest.optString("country");
        // There is a single result whose geometry repeats the requested point and has no place_id
        // or location_type. Google's reply usually lists several results, from the street address
        // up to the country.
        return obj("results", new JSONArray().put(obj("formatted_address", formatted, "address_components", components,
                "geometry", obj("location", obj("lat", lat, "lng", lng)))), "status", "OK").toString();
    }
}
