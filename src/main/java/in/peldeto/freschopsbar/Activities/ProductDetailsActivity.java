/*
 * Loads one product's detail page and lets the user change cart quantities for it and its linked
 * products. onCreate reads the stored user id and the intent's product id, then starts
 * show_more_product(1) if a network is connected. The response fills the header views and the cart
 * bar, and builds a list of the main product followed by linked products for a RecyclerView. The
 * adapter calls back into plusToCart, minusToCart and addToCart. Those either open the quantity
 * sheet through add_on, for carting quantities between 0 and 1, or call add_to_cart directly.
 * add_to_cart posts the signed change and then calls show_more_product(2), which reloads the list
 * and cart total without the shimmer.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import app.network.CartUpdateClickListener;
import app.network.ProductDialogDismissListener;
import app.network.ProductImageErrorListener;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Adapter.ProductAdapter;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.ProductModel;
import in.peldeto.freschopsbar.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends AppCompatActivity implements ProductAdapter.OnitemfoodClickListener {

    /**
     * user_id comes from the "user_info" preferences and is "" when no user is stored; p_id comes
     * from the launching intent. Both are posted with every product request.
     */
    public String user_id = "",p_id="";
    public SharedPreferences sharedPreferences;
    /**
     * Starts as the intent's "p_name" extra, but each successful response overwrites it with the
     * server's product_name. The collapsed toolbar shows its current value.
     */
    public String p_name = "";
    public View qtyDialogWindow;
    public RecyclerView recycle_more;
    public Toolbar toolbar;
    /**
     * These views are filled in show_more_product; item_details shows the cart bar's item count
     * and price text.
     */
    public TextView item_name, item_more_detail, view_cart,
            item_details, gross_weight, net_weight;
    /**
     * Set to the tapped row's model by every adapter callback before any sheet opens or any cart
     * request is sent.
     */
    public ProductModel productModel;
    public ShimmerFrameLayout shimmerFrameLayout;
    public LinearLayout li_main;
    public ProductAdapter adapter;
    /**
     * Every adapter callback sets cart_animation from the tapped row. add_to_cart with checkLine 1
     * draws on it, so a callback must run before such a call.
     */
    public ImageView item_image, close_icon_add_onn, cart_animation;
    public Button btn_choose_loca;
    public BottomSheetDialog dialog_add_on;
    public RelativeLayout li_reserve;
    public AppBarLayout appBarLayout;
    public String image_url = "";
    /**
     * The two choices in the quantity sheet: first_qty shows the price for one carting-quantity
     * pack, and second_qty the price for one whole unit.
     */
    public RadioButton radioBtn_fullkg, radioButton_fivekg;
    public AnimatedVectorDrawableCompat animation;
    public Runnable runnable;
    /**
     * animationRunning false lets the 3-second replay loop continue. Either request listener sets
     * it true, and the loop then ends at its next run.
     */
    public boolean animationRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        // MODE_PRIVATE keeps the preferences readable only by this app.
        sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");

        // getStringExtra returns null when the extra was not supplied, so p_name and p_id may be
        // null until a response arrives.
        p_name = getIntent().getStringExtra("p_name");
        p_id = getIntent().getStringExtra("p_id");

        toolbar = findViewById(R.id.htab_toolbar);
        item_name = findViewById(R.id.item_name);
        item_image = findViewById(R.id.item_image);
        view_cart = findViewById(R.id.view_cart);
        item_details = findViewById(R.id.item_details);
        item_more_detail = findViewById(R.id.item_more_detail);
        li_main = findViewById(R.id.linear_main);
        gross_weight = findViewById(R.id.gross_weight);
        net_weight = findViewById(R.id.net_weight);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        appBarLayout = findViewById(R.id.htab_appbar);
        li_reserve = findViewById(R.id.reserve_tab_button);
        recycle_more = findViewById(R.id.recyclerview_moreproduct);

        // Hides any keyboard left open by the previous screen, using li_main's window token.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(li_main.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

        setSupportActionBar(toolbar);
        // The action bar exists because setSupportActionBar was just called with the toolbar;
        // requireNonNull throws if it does not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        // Shows the product name as the title only while the app bar is fully collapsed, and
        // blanks it otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            // -1 marks the range as not yet read, so getTotalScrollRange is read on the first
            // callback and cached after that.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 gives 0 and sets the title.
                // Any other offset clears it once, after which isShow stops further resets.
                if (scrollRange + verticalOffset == 0) {
                    try {
                        Objects.requireNonNull(getSupportActionBar()).setTitle(p_name);
                        isShow = true;
                    } catch (Exception ignored) {
                    }
                } else if (isShow) {
                    try {
                        // A single space is set, not an empty string.
                        Objects.requireNonNull(getSupportActionBar()).setTitle(" ");
                        isShow = false;
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        view_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailsActivity.this.startActivity(new Intent(ProductDetailsActivity.this, ViewCartActivity.class));
            }
        });

        // getActiveNetworkInfo returns null when no network is active, which the null check treats
        // as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && networkInfo.isConnected() && networkInfo.isAvailable()) {
            networkAvailable = 1;
        } else {
            networkAvailable = 0;
        }

        // When offline, no request is made, so the shimmer never starts and only the toast is
        // shown.
        if (networkAvailable == 1) {
            show_more_product(1);
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each of these ints is used as a 0/1 flag.
     */
    public int isDialogOpen = 0, networkAvailable = 0, isRunningProcess = 0;

    /**
     * Builds and shows the quantity bottom sheet for a product whose carting quantity is
     * fractional. cart is "add" or "min" and is handed to the confirm button's listener with the
     * product.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void add_on(final ProductModel product_name, final String cart) {
        // isDialogOpen keeps a second sheet from opening while one is shown. Within this class only
        // add_to_cart with cart_value 1 clears it.
        if (isDialogOpen == 0) {
            isDialogOpen = 1;

            // Inflated with no parent because the view becomes the sheet's whole content.
            qtyDialogWindow = getLayoutInflater().inflate(R.layout.dialog_qty, null);

            dialog_add_on = new BottomSheetDialog(this);
            dialog_add_on.setContentView(qtyDialogWindow);
            // Not cancelable, so a back press or a tap outside does not close the sheet; only its
            // own buttons can.
            dialog_add_on.setCancelable(false);

            radioBtn_fullkg = dialog_add_on.findViewById(R.id.first_qty);
            radioButton_fivekg = dialog_add_on.findViewById(R.id.second_qty);
            close_icon_add_onn = dialog_add_on.findViewById(R.id.close_icon_add_on);
            btn_choose_loca = dialog_add_on.findViewById(R.id.choose_loca);

            // The unit price tier depends on the carting quantity, and the first option's price is
            // that tier times the quantity. With carting quantity "0.5" and a less-than-one price
            // of 400, unitPrice is 400 and packPrice is "200.0".
            double unitPrice = Double.parseDouble(check_amt(product_name.getCarting_quantity(), product_name.getLess_than_one_price(), product_name.getGreater_than_one_price()));
            String packPrice = String.valueOf(Double.parseDouble(product_name.getCarting_quantity()) * unitPrice);
            // Price tier for a quantity of 1, which check_amt resolves to greater_than_one_price.
            // The raw server string is kept, so it is not reformatted like packPrice.
            String onePrice = check_amt("1", product_name.getLess_than_one_price(), product_name.getGreater_than_one_price());
            SpannableString spannableString;
            SpannableString spannableString_qty;
            // Only the exact string "0" means no discount; any other value, even "0.0", takes the
            // discounted branch.
            if (!product_name.getProduct_discount().equalsIgnoreCase("0")) {
                String discount_apply = apply_discount(packPrice, product_name.getProduct_discount());
                String text_qty_dis = new StringBuilder().append(" | ").append(product_name.getRes_icon()).append(" ").append(discount_apply).append(" per ").append(product_name.getCarting_quantity()).append(" ").append(product_name.getUnit()).toString();
                spannableString = new SpannableString(product_name.getRes_icon() + " " + packPrice + text_qty_dis);
                // The strikethrough starts after the icon and its space and covers the
                // undiscounted price. With a one-character icon, packPrice "200.0" and discount
                // "10", it covers characters 2 to 7, and the rest reads " | icon 180.0 per 0.5
                // unit".
                spannableString.setSpan(new StrikethroughSpan(), product_name.getRes_icon().length() + 1, product_name.getRes_icon().length() + 1 + packPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String discount_apply_qty = apply_discount(onePrice, product_name.getProduct_discount());
                String text_qty_dis_qty = new StringBuilder().append(" | ").append(product_name.getRes_icon()).append(" ").append(discount_apply_qty).append(" per 1 ").append(product_name.getUnit()).toString();
                spannableString_qty = new SpannableString(product_name.getRes_icon() + " " + onePrice + text_qty_dis_qty);
                spannableString_qty.setSpan(new StrikethroughSpan(), product_name.getRes_icon().length() + 1, product_name.getRes_icon().length() + 1 + onePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String text_qty = product_name.getRes_icon() + " " + packPrice + " per " + product_name.getCarting_quantity() + " " + product_name.getUnit();
                spannableString = new SpannableString(text_qty);

                String text_qty_qty = product_name.getRes_icon() + " " + onePrice + " per 1 " + product_name.getUnit();
                spannableString_qty = new SpannableString(text_qty_qty);
            }

            radioBtn_fullkg.setText(spannableString);
            radioButton_fivekg.setText(spannableString_qty);

            // The window is full width and sized to its content, pinned to the bottom of the
            // screen.
            Objects.requireNonNull(dialog_add_on.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog_add_on.getWindow().setGravity(Gravity.BOTTOM);
            dialog_add_on.show();

            close_icon_add_onn.setOnClickListener(new ProductDialogDismissListener(this));

            // btn click choose
            btn_choose_loca.setOnClickListener(new CartUpdateClickListener(this,cart,product_name));
        }
    }

    /**
     * Picks the price tier for a quantity string. "0" gives less_one without parsing; otherwise
     * 1.5 gives greater_one and 0.25 gives less_one. A non-numeric string throws
     * NumberFormatException.
     */
    public final String check_amt(String min, String less_one, String greater_one) {
        if (min.equalsIgnoreCase("0")) {
            return less_one;
        } else {
            double quantity = Double.parseDouble(min);
            if (quantity >= 1) {
                return greater_one;
            } else {
                return less_one;
            }
        }
    }

    /**
     * value 1 is the first load and shows the shimmer. add_to_cart passes 2, which reloads
     * quietly.
     */
    public final void show_more_product(final int value) {

        // isRunningProcess is shared with add_to_cart, so only one product or cart request runs at a time. A
        // call made while one is in flight is dropped, not queued, and both listeners reset it to
        // 0.
        if (isRunningProcess == 0) {
            isRunningProcess = 1;

            if (value == 1) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
            }
            // The list is replaced before the request is sent. The adapter keeps the old list
            // until the response builds a new adapter.
            productModelList = new ArrayList<>();

            // A POST whose form fields come from the getParams override below.
            StringRequest stringrequest = new StringRequest(Request.Method.POST, "https://api.example/Android/product_det", new Response.Listener<String>() {
                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                @Override
                public void onResponse(String response) {
                    // response is "status~@~payload", status "0" means success
                    String[] json_array = response.split("~@~");
                    // For the first load, the shimmer is swapped for the page content as soon as
                    // any reply arrives, before the status is checked.
                    if (value == 1) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        li_main.setVisibility(View.VISIBLE);
                    }
                    isRunningProcess = 0;

                    // A status other than "0" shows the payload part as the error message, and no
                    // views change.
                    if (json_array[0].trim().equalsIgnoreCase("0")) {
                        try {
                            Log.d("log_data", "onResponse: " + json_array[1]);
                            JSONArray jsonArray_data = new JSONArray(json_array[1]);
                            for (int i = 0; i < jsonArray_data.length(); i++) {
                                JSONObject json_get_data = jsonArray_data.getJSONObject(i);
                                // Each data entry supplies the image base path, and every
                                // main_image name below is appended to it.
                                image_url = json_get_data.getString("product_discount_image");
                                try {
                                    JSONArray jsonArray_main_product = new JSONArray(json_get_data.getString("main_product"));
                                    for (int main_product = 0; main_product < jsonArray_main_product.length(); main_product++) {
                                        JSONObject json_main_product = jsonArray_main_product.getJSONObject(main_product);

                                        // The header views are written for each main product, so
                                        // if there are several the last one's text and image
                                        // remain.
                                        item_name.setText(json_main_product.getString("product_name"));
                                        p_name = json_main_product.getString("product_name");
                                        item_more_detail.setText(json_main_product.getString("description"));

                                        Picasso.get().load(image_url + json_main_product.getString("main_image")).placeholder(R.drawable.logo_placeholder).fit().into(item_image, new ProductImageErrorListener(ProductDetailsActivity.this));

                                        // The server sends the string "NULL" for a missing weight,
                                        // which hides that view instead of showing it.
                                        if (json_main_product.getString("net_weight").equalsIgnoreCase("NULL")) {
                                            net_weight.setVisibility(View.GONE);
                                        } else {
                                            net_weight.setText("Net wt: " + json_main_product.getString("net_weight") + " " + json_main_product.getString("unit"));
                                        }
                                        if (json_main_product.getString("gross_weight").equalsIgnoreCase("NULL")) {
                                            gross_weight.setVisibility(View.GONE);
                                        } else {
                                            gross_weight.setText("Gross wt: " + json_main_product.getString("gross_weight") + " " + json_main_product.getString("unit"));
                                        }

                                        // res_icon is taken from the enclosing data entry, not
                                        // from the product, so every row shares that entry's
                                        // currency icon.
                                        productModelList.add(new ProductModel(image_url + json_main_product.getString("main_image"), json_main_product.getString("product_name"), json_main_product.getString("description"), json_main_product.getString("p_id"), json_main_product.getString("minimum_qunatity"), json_main_product.getString("carting_quantity"), json_main_product.getString("less_than_one_price"), json_main_product.getString("greater_than_one_price"), json_main_product.getString("unit"), json_main_product.getString("product_discount"), json_main_product.getString("gross_weight"), json_main_product.getString("net_weight"), json_get_data.getString("res_icon"), json_main_product.getString("coa_id"), json_main_product.getString("item_qty"), json_main_product.getString("whole"), json_main_product.getString("stock_out")));
                                    }
                                    // A main product list with no entries is treated as an error:
                                    // a toast is shown and the activity closes.
                                    if (jsonArray_main_product.length() == 0) {
                                        Toasty.error(ProductDetailsActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                                        onBackPressed();
                                    }
                                } catch (JSONException e) {
                                    e.getStackTrace();
                                }

                                try {
                                    // Linked products are appended after the main product, so the
                                    // main product is the list's first row.
                                    JSONArray jsonArray_link_product = new JSONArray(json_get_data.getString("link_product"));
                                    for (int link_product = 0; link_product < jsonArray_link_product.length(); link_product++) {
                                        JSONObject json_link_product = jsonArray_link_product.getJSONObject(link_product);

                                        productModelList.add(new ProductModel(image_url + json_link_product.getString("main_image"), json_link_product.getString("product_name"), json_link_product.getString("description"), json_link_product.getString("p_id"), json_link_product.getString("minimum_qunatity"), json_link_product.getString("carting_quantity"), json_link_product.getString("less_than_one_price"), json_link_product.getString("greater_than_one_price"), json_link_product.getString("unit"), json_link_product.getString("product_discount"), json_link_product.getString("gross_weight"), json_link_product.getString("net_weight"), json_get_data.getString("res_icon"), json_link_product.getString("coa_id"), json_link_product.getString("item_qty"), json_link_product.getString("whole"), json_link_product.getString("stock_out")));
                                    }
                                } catch (JSONException e) {
                                    e.getStackTrace();
                                }

                                try {
                                    JSONArray jsonArray_more_product = new JSONArray(json_get_data.getString("get_details"));
                                    for (int get_details = 0; get_details < jsonArray_more_product.length(); get_details++) {
                                        JSONObject json_more_product = jsonArray_more_product.getJSONObject(get_details);
                                        // Example: total_item "3" and total_price "249.5" show "3
                                        // Item", then the icon and "249.50" on the next line. The
                                        // count is stored in Globellink.cart_item_total and passed
                                        // to Home's badge update.
                                        if (Integer.parseInt(json_more_product.getString("total_item")) > 0) {
                                            li_reserve.setVisibility(View.VISIBLE);
                                            @SuppressLint("DefaultLocale") DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                            item_details.setText(new StringBuilder().append(json_more_product.getString("total_item")).append(" Item \n ").append(json_get_data.getString("res_icon")).append(" ")
                                                    .append(decimalFormat.format(Double.parseDouble(json_more_product.getString("total_price")))).toString());

                                            Globellink.cart_item_total = json_more_product.getString("total_item");
                                            Home.updateNotificationCount(Integer.parseInt(json_more_product.getString("total_item")));

                                        } else {
                                            li_reserve.setVisibility(View.GONE);
                                            Globellink.cart_item_total = "0";
                                            Home.updateNotificationCount(0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A missing or malformed get_details hides the cart bar.
                                    li_reserve.setVisibility(View.GONE);
                                    e.getStackTrace();
                                }
                            }
                            // A new adapter is built from the fresh list on every successful
                            // reply, with this activity as its click listener.
                            adapter = new ProductAdapter(productModelList, ProductDetailsActivity.this, 0, ProductDetailsActivity.this);
                            recycle_more.setHasFixedSize(true);
                            recycle_more.setLayoutManager(new LinearLayoutManager(ProductDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                            recycle_more.setAdapter(adapter);

                            // With no products at all, the whole page, including the toolbar and
                            // cart bar, stays hidden.
                            if (productModelList.size() == 0) {
                                toolbar.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.GONE);
                                li_main.setVisibility(View.GONE);
                                li_reserve.setVisibility(View.GONE);
                            }

                            // Also stops the shimmer for value 2 refreshes, which never started
                            // it.
                            shimmerFrameLayout.stopShimmer();
                            shimmerFrameLayout.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(ProductDetailsActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        Toasty.error(ProductDetailsActivity.this, json_array[1], Toast.LENGTH_SHORT, true).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the shimmer stops and the flag clears, but the
                    // user sees no message.
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    isRunningProcess = 0;
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id",user_id);
                    // Globellink.Global_city_id is a shared static value set elsewhere in the app.
                    params.put("city_id", Globellink.Global_city_id);
                    params.put("p_id",p_id);
                    params.put("web_app", "App");
                    return params;
                }
            };

            // A new queue is made for each request. Once the request finishes, the listener clears
            // its cache and stops its dispatcher threads.
            final RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(stringrequest);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    queue.getCache().clear();
                    queue.stop();
                }
            });
        }
    }

    @Override
    public void details_click(View v, int position, List<ProductModel> model) {
        // Only records the tapped row and its animation view; no screen change happens here.
        productModel = model.get(position);
        cart_animation = v.findViewById(R.id.animation_line_cart_add);
    }

    @Override
    public void plusToCart(View v, int position, List<ProductModel> model) {
        productModel = model.get(position);
        cart_animation = v.findViewById(R.id.animation_line_cart_add);
        // A carting quantity strictly between 0 and 1 opens the sheet. "0.5" opens it; "2" sends
        // "+2" directly; "0" sends "+1". A non-numeric value throws before either path runs.
        if (Double.parseDouble(productModel.getCarting_quantity()) < 1 && Double.parseDouble(productModel.getCarting_quantity()) > 0) {
            add_on(productModel, "add");
        } else {
            String min_qty;
            String add_qty;
            // A minimum of "0" is sent as "1".
            if (!productModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
                min_qty = productModel.getMinimum_qunatity();
            } else {
                min_qty = "1";
            }
            if (!productModel.getCarting_quantity().equalsIgnoreCase("0")) {
                add_qty = productModel.getCarting_quantity();
            } else {
                add_qty = "1";
            }
            // cart_value 0 leaves the sheet alone. checkLine 1 plays the line animation on the
            // tapped row, and carting_quan is "1" for whole-unit products.
            add_to_cart(productModel.getP_id(), "+"+add_qty, min_qty, "1", 0,1);
        }
    }

    @Override
    public void minusToCart(View v, int position, List<ProductModel> model) {
        productModel = model.get(position);
        cart_animation = v.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(productModel.getCarting_quantity()) < 1 && Double.parseDouble(productModel.getCarting_quantity()) > 0) {
            // If the cart holds exactly one fractional pack, it is removed directly; for example,
            // item_qty "0.5" and carting quantity "0.5" send "-0.5". The check compares strings,
            // so "0.50" and "0.5" do not match and the sheet opens instead.
            if (productModel.getItem_qty().equalsIgnoreCase(productModel.getCarting_quantity())) {
                // Here the minimum is sent as stored, even "0", and the carting quantity rather
                // than "1" goes into small_big.
                add_to_cart(productModel.getP_id(), "-" + productModel.getCarting_quantity(), productModel.getMinimum_qunatity(), productModel.getCarting_quantity(), 0,1);
            } else {
                add_on(productModel, "min");
            }
        } else {
            String min_qty;
            String add_qty;
            if (!productModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
                min_qty = productModel.getMinimum_qunatity();
            } else {
                min_qty = "1";
            }
            if (!productModel.getCarting_quantity().equalsIgnoreCase("0")) {
                add_qty = productModel.getCarting_quantity();
            } else {
                add_qty = "1";
            }
            add_to_cart(productModel.getP_id(), "-"+add_qty, min_qty, "1", 0,1);
        }
    }

    @Override
    public void addToCart(View v, int position, List<ProductModel> model) {
        productModel = model.get(position);
        cart_animation = v.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(productModel.getCarting_quantity()) < 1 && Double.parseDouble(productModel.getCarting_quantity()) > 0) {
            add_on(productModel, "add");
        } else {
            String min_qty;
            String add_qty;
            if (!productModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
                min_qty = productModel.getMinimum_qunatity();
            } else {
                min_qty = "1";
            }
            if (!productModel.getCarting_quantity().equalsIgnoreCase("0")) {
                add_qty = productModel.getCarting_quantity();
            } else {
                add_qty = "1";
            }
            // This is the same request as plusToCart but with checkLine 0, so no line animation
            // plays.
            add_to_cart(productModel.getP_id(), "+"+add_qty, min_qty, "1", 0,0);
        }
    }

    /**
     * Computes amount minus amount times discount over 100, and turns the double back into a
     * string. "400" with "12.5" gives "350.0". A non-numeric argument throws
     * NumberFormatException.
     */
    public final String apply_discount(String amount, String discount) {
        double amountValue = Double.parseDouble(amount);
        return amountValue - (Double.parseDouble(amount) * Double.parseDouble(discount)) / 100 + "";
    }

    /**
     * Rebuilt by every show_more_product call and passed to the adapter once the response is
     * parsed.
     */
    public List<ProductModel> productModelList = new ArrayList<>();

    /**
     * Sends a signed quantity change for item_id. cart_value 1 means the call came from the
     * quantity sheet, and checkLine 1 plays the line animation on the tapped row.
     */
    public final void add_to_cart(final String item_id, final String quantity, final String minimum_quan, final String carting_quan, final int cart_value, final int checkLine) {

        // The sheet is closed and isDialogOpen cleared before the isRunningProcess check, so the sheet closes
        // even when the request is then skipped.
        if (cart_value == 1) {
            // dialog_add_on must already exist when cart_value is 1; every call made in this class
            // passes 0.
            dialog_add_on.dismiss();
            isDialogOpen = 0;
        }
        if (isRunningProcess == 0) {
            isRunningProcess = 1;

            // cart_animation here is the view saved by the last adapter callback.
            if (checkLine == 1) {
                cart_animation.setVisibility(View.VISIBLE);
                // Cleared before the loop starts; either listener sets it true, and that ends the
                // replay.
                animationRunning = false;
                animation = AnimatedVectorDrawableCompat.create(this, R.drawable.add_cart_avd_line);
                cart_animation.setBackground(animation);
                animation.start();
                // replay the animation every 3 seconds until the request finishes
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!animationRunning) {
                            animation.start();
                            // The runnable reposts itself through the field, so each run schedules
                            // the next one while animationRunning stays false.
                            cart_animation.postDelayed(runnable, 3000L);
                        }
                    }
                };
                cart_animation.postDelayed(runnable, 3000L);
            }

            // A blank, non-cancelable dialog blocks taps until the request ends, and both
            // listeners dismiss it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.empty_dialog);
            dialog.setCancelable(false);
            dialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/Android/add_to_cart", new Response.Listener<String>() {
                @SuppressLint({"Assert", "SetTextI18n"})
                @Override
                public void onResponse(String response) {
                    Log.d("log_data", "onResponse: " + response);
                    if (checkLine == 1) {
                        // Only stopped when this call started it. The error path instead checks
                        // for null, since animation may come from an earlier call or may not
                        // exist.
                        animation.stop();
                        animationRunning = true;
                    }
                    dialog.dismiss();
                    // isRunningProcess is cleared before show_more_product(2) because that method returns at
                    // once while isRunningProcess is 1. The other order would skip the refresh, and the cart
                    // change would never show on screen.
                    isRunningProcess = 0;
                    show_more_product(2);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // animation is null if no checkLine 1 call has run yet.
                    if (animation != null) {
                        animation.stop();
                    }
                    dialog.dismiss();
                    // Set true even when no loop was started, so any loop still pending from an
                    // earlier call also ends.
                    animationRunning = true;
                    isRunningProcess = 0;
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> paramV = new HashMap<>();
                    // min_plus carries the signed change, such as "+2" or "-0.5". min_qnty is the
                    // minimum, and small_big the carting quantity or "1".
                    paramV.put("cd_id",user_id);
                    paramV.put("item_id",item_id);
                    paramV.put("city_id", Globellink.Global_city_id);
                    paramV.put("min_plus",quantity);
                    paramV.put("min_qnty",minimum_quan);
                    paramV.put("small_big",carting_quan);
                    return paramV;
                }
            };

            // Same single-use queue pattern as in show_more_product.
            final RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.getCache().clear();
                    requestQueue.stop();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_nothing, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
