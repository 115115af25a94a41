/*
 * Shows the products of one category, fetched as a single POST to category_list, and lets the user
 * change cart quantities from the list. getAllCatProduct parses the response into category entries
 * (stories) and subcategories with their products (subcate), then rebuilds three lists: a
 * horizontal category strip, the vertical product list and a bottom jump menu. The adapter
 * callbacks (plus, minus, add) either post straight to add_to_cart through updateCartDetails or
 * first open showDialog for fractional carting quantities. After each successful cart post the
 * whole list is reloaded quietly through getAllCatProduct(1). The int flags isDialogOpen and
 * isRunningProcess stop a second dialog or a second cart request while one is pending.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import app.network.CartQuantityClickListener;
import app.network.CategoryImageLoadCallback;
import app.network.CategoryProductDismissClickListener;
import app.network.CategoryScrollRunnable;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Adapter.BottomMenuAdapter;
import in.peldeto.freschopsbar.Adapter.FlashAdapter;
import in.peldeto.freschopsbar.Adapter.SubcateAdpater;
import in.peldeto.freschopsbar.Adapter.UpperCateAdapter;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.CategoryModel;
import in.peldeto.freschopsbar.Model.FlashModel;
import in.peldeto.freschopsbar.Model.SubcateModel;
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

public class CategoryProductActivity extends AppCompatActivity implements FlashAdapter.OnitemfoodClickListener, BottomMenuAdapter.OnitemfoodClickListener, UpperCateAdapter.OnitemfoodClickListener {

    /**
     * cartLineView is reassigned by each item callback to the tapped row's line view, so the cart
     * animation always plays on the row that was touched last.
     */
    public ImageView backbutton, cartLineView, bannerImage, dialog_cross;
    public RadioButton secondQtyRadio, firstQtyRadio;
    public TextView toolbartext, view_cart, item_details;
    public RecyclerView recyclerview_maincate, recyclerview_subcate, recycler_bottom;
    public RelativeLayout layout_bottom_menu, layBottomCart;
    public Button dialog_choosebtn;
    public View overlayView, qtyDialogWindow;
    /** Holds the category banner; shown once the banner image has loaded. */
    public View imageLayout;
    public NestedScrollView scrollView;
    public BottomSheetDialog dialog;
    public SharedPreferences sharedPreferencesProfile;

    /**
     * c_id picks which category's title and banner are shown; the three link fields and res_icon
     * are overwritten by each response and then prefixed to image file names and prices.
     */
    public String user_id = "", c_id = "", Cat_name = "", res_icon = "", product_discount_image_url = "", cat_img_link = "", cat_img_link_upper = "";

    public List<CategoryModel> stories = new ArrayList<>();
    public List<SubcateModel> subcate = new ArrayList<>();

    public UpperCateAdapter upperCateAdapter;
    public SubcateAdpater subcateAdpater;
    public BottomMenuAdapter bottomMenuAdapter;
    public ShimmerFrameLayout mShimmerViewContainer;
    public AnimatedVectorDrawableCompat animation;
    public Runnable startAnimation;

    /**
     * isDialogOpen and isRunningProcess are 0/1 flags: 1 means a quantity sheet is showing or an
     * add_to_cart request is in flight. stopAnimation ends the self-reposting animation runnable.
     */
    public int isDialogOpen = 0;
    public boolean stopAnimation = false;
    public int isRunningProcess = 0;

    /**
     * Opens a non-cancellable bottom sheet with two choices: the product's carting quantity and
     * one unit, each with its price. It does nothing while isDialogOpen is 1; updateCartDetails
     * clears the flag when it is called with dialogCheck 1. minPuls ("add" or "min") is handed to
     * the choose button's listener.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showDialog(FlashModel list, String minPuls) {

        if (isDialogOpen == 0) {

            isDialogOpen = 1;
            qtyDialogWindow = getLayoutInflater().inflate(R.layout.dialog_qty, null);
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(qtyDialogWindow);
            dialog.setCancelable(false);
            firstQtyRadio = dialog.findViewById(R.id.first_qty);
            secondQtyRadio = dialog.findViewById(R.id.second_qty);
            dialog_cross = dialog.findViewById(R.id.close_icon_add_on);
            dialog_choosebtn = dialog.findViewById(R.id.choose_loca);

            // finalPrice is the per-unit price picked by qty, and itemQty is that price times the
            // carting quantity. With carting 0.5 and less_than_one_price 120, finalPrice is 120.0
            // and itemQty is "60.0".
            double finalPrice = Double.parseDouble(qty(list.getCarting_quantity(), list.getLess_than_one_price(), list.getGreater_than_one_price()));
            String itemQty = String.valueOf(Double.parseDouble(list.getCarting_quantity()) * finalPrice);

            // qty("1", ...) always returns the greater-than-one price, because 1 passes the >= 1.0
            // test.
            String itemQtyForOne = qty("1", list.getLess_than_one_price(), list.getGreater_than_one_price());

            SpannableString spannableString;
            SpannableString spannableString2;
            // With a discount, each label shows the struck-through full price and then the reduced
            // one. Taking itemQty "60.0" and discount "10", discountedPrice gives 60 - 6 = "54.0",
            // and the label reads "<icon> 60.0 | <icon> 54.0 per 0.5 <unit>".
            if (!list.getProduct_discount().equalsIgnoreCase("0")) {

                String dPriceForDetails = discountedPrice(itemQty, (list.getProduct_discount()));
                String discountedText = " | " + list.getRes_icon() + " " + dPriceForDetails + " per " + list.getCarting_quantity() + " " + list.getUnit();
                spannableString = new SpannableString(list.getRes_icon() + " " + itemQty + discountedText);
                // The span covers itemQty, which follows res_icon and a space.
                spannableString.setSpan(new StrikethroughSpan(), list.getRes_icon().length() + 1, list.getRes_icon().length() + 1 + itemQty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String dPriceForOne = discountedPrice(itemQtyForOne, (list.getProduct_discount()));
                String discountedTextForOne = " | " + list.getRes_icon() + " " + dPriceForOne + " per 1 " + list.getUnit();
                spannableString2 = new SpannableString(list.getRes_icon() + " " + itemQtyForOne + discountedTextForOne);
                // The same strikethrough arithmetic is applied to the one-unit label, covering
                // itemQtyForOne.
                spannableString2.setSpan(new StrikethroughSpan(), list.getRes_icon().length() + 1, list.getRes_icon().length() + 1 + itemQtyForOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {

                // With a discount of "0" the labels carry only the plain price, so no span is
                // needed.
                String priceText = list.getRes_icon() + " " + itemQty + " per " + list.getCarting_quantity() + " " + list.getUnit();
                spannableString = new SpannableString(priceText);

                String priceTextForOne = list.getRes_icon() + " " + itemQtyForOne + " per 1 " + list.getUnit();
                spannableString2 = new SpannableString(priceTextForOne);
            }

            firstQtyRadio.setText(spannableString);
            secondQtyRadio.setText(spannableString2);

            // The sheet window is stretched to full width and pinned to the bottom of the screen
            // before it is shown.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            // The cross button and the choose button get listeners that hold this activity, so
            // they can call back into it and dismiss the sheet.
            dialog_cross.setOnClickListener(new CategoryProductDismissClickListener(this));
            dialog_choosebtn.setOnClickListener(new CartQuantityClickListener(this, minPuls, list));
        }
    }

    /**
     * Posts one cart change. setPlus is the signed step (for example "+0.5" or "-1"), setMini the
     * minimum quantity and qty the small_big field. dialogCheck 1 first dismisses the quantity
     * sheet; checkLine 1 plays the line animation on cartLineView. If a request is already
     * running, the dialog is still dismissed but no request is sent.
     */
    public final void updateCartDetails(String p_id, String setPlus, String setMini, String qty, int dialogCheck, int checkLine) {
        if (dialogCheck == 1) {
            dialog.dismiss();
            isDialogOpen = 0;
        }

        if (isRunningProcess == 0) {
            isRunningProcess = 1;
            /*ANIMATION FROM HERE*/
            if (checkLine == 1) {
                cartLineView.setVisibility(View.VISIBLE);
                stopAnimation = false;
                animation = AnimatedVectorDrawableCompat.create(this, R.drawable.add_cart_avd_line);
                cartLineView.setBackground(animation);
                animation.start();
                startAnimation = new Runnable() {
                    @Override
                    public void run() {
                        if (!stopAnimation) {
                            animation.start();
                            cartLineView.postDelayed(startAnimation, 3000);
                        }
                    }
                };
                cartLineView.postDelayed(startAnimation, 3000);

            }

            // A bare non-cancellable dialog covers the screen until the response arrives, so the
            // user cannot send further taps during the request.
            Dialog dialogAdd = new Dialog(this);
            dialogAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAdd.setContentView(R.layout.empty_dialog);
            dialogAdd.setCancelable(false);
            dialogAdd.show();
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/Android/add_to_cart", new Response.Listener<String>() {
                @SuppressLint({"Assert", "SetTextI18n"})
                @Override
                public void onResponse(String response) {
                    Log.d("log_data", "onResponse: " + response);
                    // The animation is stopped only if this call started it. The list is then
                    // reloaded with flag 1, which refreshes cart totals and quantities without the
                    // shimmer.
                    if (checkLine == 1) {
                        animation.stop();
                        stopAnimation = true;
                    }
                    dialogAdd.dismiss();
                    isRunningProcess = 0;
                    getAllCatProduct(1);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // animation can still be null here if no line animation has ever run.
                    // stopAnimation is set regardless, which ends any repeating loop. No reload
                    // happens on failure.
                    if (animation != null) {
                        animation.stop();
                    }
                    dialogAdd.dismiss();
                    stopAnimation = true;
                    isRunningProcess = 0;
                }
            }) {
                // Volley sends these as form fields of the POST body; user_id comes from the
                // stored profile and city_id from the global config.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("cd_id", user_id);
                    map.put("item_id", p_id);
                    map.put("city_id", Globellink.Global_city_id);
                    map.put("min_plus", setPlus);
                    map.put("min_qnty", setMini);
                    map.put("small_big", qty);
                    return map;
                }
            };

            // A new queue is built for each request. Its finished listener clears the cache and
            // stops the queue once the request ends, on success or on error.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    queue.getCache().clear();
                    queue.stop();
                }
            });
        }
    }

    // Picks the per-unit price that applies to the given carting quantity.
    public final String qty(String cartingQuantity, String lessThanOnePrice, String greaterThanOnePrice) {
        // "0" and any value below 1 return the less-than-one price; 1 or more returns the
        // greater-than-one price. For example, 0.25 gives the first and 2 gives the second. A
        // value that is not a number throws NumberFormatException.
        if (cartingQuantity.equalsIgnoreCase("0")) {
            return lessThanOnePrice;
        }
        if (Double.parseDouble(cartingQuantity) >= 1.0) {
            return greaterThanOnePrice;
        }
        return lessThanOnePrice;
    }

    /**
     * isAnyActionDoing 0 shows the shimmer, as on first load or a category switch; 1 refreshes
     * quietly after a cart change. stories and subcate are replaced before the request, so the
     * adapters built on success get fresh lists.
     */
    public final void getAllCatProduct(int isAnyActionDoing) {
        if (isAnyActionDoing == 0) {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }
        stories = new ArrayList<>();
        subcate = new ArrayList<>();
        // The bottom menu stays hidden until a response shows that there is at least one
        // subcategory.
        layout_bottom_menu.setVisibility(View.GONE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/Android/category_list", new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // Response is "<status>~@~<payload>"
                String[] allResponse = response.split("~@~");
                Log.d("log_data", "onResponse: " + response);
                if (isAnyActionDoing == 0) {
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
                // Status "0" means success and reads the payload in allResponse[1]. Any other
                // status shows allResponse[1], or the app's error text when there is none.
                if (allResponse[0].trim().equalsIgnoreCase("0")) {

                    try {
                        // Each payload element carries link prefixes, the category list,
                        // subcategories, products and cart totals. When there are several
                        // elements, later ones overwrite the prefixes and res_icon.
                        JSONArray mainArray = new JSONArray(allResponse[1]);
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject object1 = mainArray.getJSONObject(i);
                            product_discount_image_url = object1.getString("product_discount_image");
                            cat_img_link = object1.getString("cate_img_link");
                            cat_img_link_upper = object1.getString("cate_img_link_upper");
                            res_icon = object1.getString("res_icon");
                            try {
                                JSONArray array = new JSONArray(object1.getString("category_de"));
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject object = array.getJSONObject(j);
                                    // Only the entry whose c_id matches the current one sets the
                                    // toolbar title and loads the banner, with a placeholder until
                                    // Picasso finishes.
                                    if (object.getString("c_id").equalsIgnoreCase(c_id)) {
                                        Cat_name = object.getString("cat_name");
                                        toolbartext.setText(Cat_name);
                                        Picasso.get().load(cat_img_link + object.getString("banner_img")).placeholder(R.drawable.logo_placeholder).into(bannerImage, new CategoryImageLoadCallback(CategoryProductActivity.this));
                                    }
                                    // Every category is added to the strip, including the current
                                    // one, and each entry also carries the current c_id.
                                    stories.add(new CategoryModel(object.getString("c_id"), cat_img_link + object.getString("image"), object.getString("cat_name"), cat_img_link_upper + object.getString("icon_img"), c_id));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.d("log_data", "onResponse: " + object1.getString("product_d"));
                            try {
                                // product_d is parsed again for each subcategory and filtered by
                                // sc_id, so a product appears only under the subcategory whose
                                // sc_id it matches. With 3 subcategories and 20 products, 60
                                // product objects are checked.
                                JSONArray subcatArray = new JSONArray(object1.getString("sub_category_de"));
                                for (int r = 0; r < subcatArray.length(); r++) {
                                    JSONObject subCate = subcatArray.getJSONObject(r);
                                    ArrayList<FlashModel> productList = new ArrayList<>();
                                    JSONArray product = new JSONArray(object1.getString("product_d"));
                                    for (int k = 0; k < product.length(); k++) {
                                        JSONObject productObject = product.getJSONObject(k);
                                        if (subCate.getString("sc_id").equalsIgnoreCase(productObject.getString("sc_id"))) {
                                            productList.add(new FlashModel(productObject.getString("p_id"), product_discount_image_url + productObject.getString("main_image"), productObject.getString("product_name"), productObject.getString("less_than_one_price"), productObject.getString("product_discount"), productObject.getString("gross_weight"), productObject.getString("unit"), productObject.getString("net_weight"), productObject.getString("description"), res_icon, productObject.getString("whole"), productObject.getString("coa_id"), productObject.getString("item_qty"), productObject.getString("greater_than_one_price"), productObject.getString("minimum_qunatity"), productObject.getString("carting_quantity"), productObject.getString("stock_out")));
                                        }
                                    }
                                    // Subcategories are added even when no product matched, so
                                    // their productList is empty.
                                    subcate.add(new SubcateModel(subCate.getString("sc_id"), subCate.getString("sub_cat_name"), productList, product_discount_image_url, res_icon));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // When total_item is above zero, the cart bar is shown, the count
                                // is stored globally and on the Home badge, and the total is
                                // formatted to two decimals (12.5 becomes "12.50"). Otherwise the
                                // bar is hidden and the count is reset to "0".
                                JSONArray details = new JSONArray(object1.getString("get_details"));
                                for (int k = 0; k < details.length(); k++) {
                                    JSONObject detailsData = details.getJSONObject(k);
                                    if (Integer.parseInt(detailsData.getString("total_item")) > 0) {
                                        layBottomCart.setVisibility(View.VISIBLE);
                                        Globellink.cart_item_total = detailsData.getString("total_item");
                                        Home.updateNotificationCount(Integer.parseInt(detailsData.getString("total_item")));
                                        @SuppressLint("DefaultLocale") DecimalFormat df = new DecimalFormat("0.00");
                                        item_details.setText(detailsData.getString("total_item") + " Item \n " + object1.getString("res_icon") + " " + df.format(Double.parseDouble(detailsData.getString("total_price"))));
                                    } else {
                                        layBottomCart.setVisibility(View.GONE);
                                        Globellink.cart_item_total = "0";
                                        Home.updateNotificationCount(0);
                                    }
                                }
                            } catch (JSONException e) {
                                // If get_details cannot be parsed, the cart bar is hidden and the
                                // rest of the response is kept.
                                layBottomCart.setVisibility(View.GONE);
                                e.getStackTrace();
                            }

                        }
                        // The adapters are rebuilt on every response. subcate backs both the
                        // product list and the bottom menu, so a menu position matches a child
                        // position in recyclerview_subcate; details_click_bottom relies on this.
                        upperCateAdapter = new UpperCateAdapter(stories, CategoryProductActivity.this, CategoryProductActivity.this);
                        recyclerview_maincate.setHasFixedSize(true);
                        recyclerview_maincate.setLayoutManager(new LinearLayoutManager(CategoryProductActivity.this, RecyclerView.HORIZONTAL, false));
                        recyclerview_maincate.setAdapter(upperCateAdapter);

                        subcateAdpater = new SubcateAdpater(subcate, CategoryProductActivity.this, CategoryProductActivity.this);
                        recyclerview_subcate.setHasFixedSize(true);
                        recyclerview_subcate.setLayoutManager(new LinearLayoutManager(CategoryProductActivity.this, RecyclerView.VERTICAL, false));
                        recyclerview_subcate.setAdapter(subcateAdpater);

                        bottomMenuAdapter = new BottomMenuAdapter(subcate, CategoryProductActivity.this, CategoryProductActivity.this);
                        recycler_bottom.setHasFixedSize(true);
                        recycler_bottom.setLayoutManager(new LinearLayoutManager(CategoryProductActivity.this, RecyclerView.VERTICAL, false));
                        recycler_bottom.setAdapter(bottomMenuAdapter);

                        // The product list and the menu button are shown only when at least one
                        // subcategory was parsed.
                        if (subcate.size() > 0) {
                            recyclerview_subcate.setVisibility(View.VISIBLE);
                            layout_bottom_menu.setVisibility(View.VISIBLE);
                        } else {
                            recyclerview_subcate.setVisibility(View.GONE);
                            layout_bottom_menu.setVisibility(View.GONE);
                        }
                        // The shimmer is also stopped here in the quiet refresh, so a shimmer left
                        // running from an earlier load is always ended.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(CategoryProductActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.error(CategoryProductActivity.this, allResponse.length > 1 ? allResponse[1] : getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the shimmer is hidden. The adapters keep the lists they
                // already had, since they are rebuilt only on success.
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // cat_id selects the category; the same response also returns the user's cart
                // totals for user_id.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("city_id", Globellink.Global_city_id);
                map.put("cat_id", c_id);
                map.put("web_app", "App");
                return map;
            }
        };

        // As in updateCartDetails, each load uses its own queue and stops it once the request
        // finishes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Tapping a strip entry switches c_id, sets the title at once and reloads with the shimmer;
     * the banner changes when the response arrives.
     */
    @Override
    public void openCategory(View view, int position, List<CategoryModel> productlists) {
        CategoryModel list = productlists.get(position);
        c_id = list.getC_id();
        Cat_name = list.getCat_name();
        toolbartext.setText(Cat_name);
        getAllCatProduct(0);
    }

    @Override
    public void minusToCart(View view, int position, List<FlashModel> productlists) {
        // The row's line view is captured before updateCartDetails runs, because checkLine 1
        // animates it.
        FlashModel list = productlists.get(position);
        cartLineView = view.findViewById(R.id.animation_line_cart_add);
        // For a fractional carting quantity (0 < q < 1): if item_qty equals the carting quantity
        // as a string, one step is in the cart and it is removed directly. With "0.5" and "0.5"
        // that sends "-0.5". Otherwise the sheet opens in "min" mode. "0.5" against "0.50" counts
        // as not equal.
        if (Double.parseDouble(list.getCarting_quantity()) < 1 && Double.parseDouble(list.getCarting_quantity()) > 0) {
            if (list.getItem_qty().equalsIgnoreCase(list.getCarting_quantity())) {
                String minusData = "-" + list.getCarting_quantity();
                updateCartDetails(list.getP_id(), minusData, list.getMinimum_qunatity(), list.getCarting_quantity(), 0, 1);
            } else {
                showDialog(list, "min");
            }
        } else {
            // For a whole carting quantity, a minimum of "0" falls back to "1", and the step is
            // the carting quantity, or "1" when that is "0". Carting "2" with minimum "0" sends
            // "-2", min_qnty "1" and small_big "1".
            String minimum, small = "1";
            if (!list.getMinimum_qunatity().equalsIgnoreCase("0")) {
                minimum = list.getMinimum_qunatity();
            } else {
                minimum = "1";
            }
            if (!list.getCarting_quantity().equalsIgnoreCase("0")) {
                small = list.getCarting_quantity();
            }

            updateCartDetails(list.getP_id(), ("-" + small), minimum, "1", 0, 1);
        }
    }

    /**
     * user_id falls back to "" when no profile is stored, and c_id and c_name come from the
     * launching intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        recyclerview_maincate = findViewById(R.id.recyclerview_maincate);
        recyclerview_subcate = findViewById(R.id.recyclerview_subcate);
        recycler_bottom = findViewById(R.id.recycler_bottom);
        overlayView = findViewById(R.id.overlay_view);
        layout_bottom_menu = findViewById(R.id.menu_bottom);
        view_cart = findViewById(R.id.view_cart);
        bannerImage = findViewById(R.id.image_banner);
        imageLayout = findViewById(R.id.image_layout);
        item_details = findViewById(R.id.item_details);
        layBottomCart = findViewById(R.id.reserve_tab_button);
        scrollView = findViewById(R.id.scroll);
        sharedPreferencesProfile = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sharedPreferencesProfile.getString("user_id", "");

        Cat_name = getIntent().getStringExtra("c_name");
        c_id = getIntent().getStringExtra("c_id");

        // The load starts before toolbartext is looked up. Volley delivers its response on the
        // main thread, so it can only run after onCreate has returned and the view is assigned.
        getAllCatProduct(0);
        backbutton = findViewById(R.id.backbutton);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbartext = findViewById(R.id.toolbar_text);
        view_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryProductActivity.this, ViewCartActivity.class));
            }
        });
        // The menu button and the overlay toggle each other: the button hides itself and shows the
        // overlay with the jump list, and tapping the overlay reverses this.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_bottom_menu.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
                recycler_bottom.setVisibility(View.GONE);
            }
        });
        layout_bottom_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_bottom_menu.setVisibility(View.GONE);
                overlayView.setVisibility(View.VISIBLE);
                recycler_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the product details page, passing the product's p_id and name.
     */
    @Override
    public void details_click(View view, int position, List<FlashModel> productlists) {
        FlashModel product = productlists.get(position);
        cartLineView = view.findViewById(R.id.animation_line_cart_add);
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("p_id", product.getP_id());
        intent.putExtra("p_name", product.getProduct_name());
        startActivity(intent);
    }

    /**
     * Closes the jump menu, then scrolls the page to the chosen subcategory. The target is the
     * list's top plus the child's top inside it. If that child view is not available, getChildAt
     * returns null and the exception falls back to smoothScrollToPosition.
     */
    @Override
    public void details_click_bottom(View view, int position, List<SubcateModel> productlists) {
        layout_bottom_menu.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.GONE);
        recycler_bottom.setVisibility(View.GONE);
        try {
            float getPosition = (recyclerview_subcate.getY() + recyclerview_subcate.getChildAt(position).getY());
            scrollView.post(new CategoryScrollRunnable(this, getPosition));
        } catch (Exception e) {
            recyclerview_subcate.smoothScrollToPosition(position);
        }
    }

    /**
     * Returns the first argument reduced by the second as a percent, as the callers pass them. For
     * example, "200.0" and "15" give 30 off and "170.0". The result is an unrounded Double string.
     */
    public final String discountedPrice(String dis, String price) {
        Double disPrice = (Double.parseDouble(price) * Double.parseDouble(dis)) / 100;
        return String.valueOf((Double.parseDouble(dis) - disPrice));
    }

    /**
     * A fractional carting quantity opens the sheet in "add" mode. Otherwise one step is posted
     * directly, using the same minimum and step fallbacks as minusToCart, so carting "0" sends
     * "+1".
     */
    @Override
    public void plusToCart(View view, int position, List<FlashModel> productlists) {
        FlashModel list = productlists.get(position);
        cartLineView = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(list.getCarting_quantity()) < 1 && Double.parseDouble(list.getCarting_quantity()) > 0) {
            showDialog(list, "add");
        } else {
            String minimum, small = "1";
            if (!list.getMinimum_qunatity().equalsIgnoreCase("0")) {
                minimum = list.getMinimum_qunatity();
            } else {
                minimum = "1";
            }
            if (!list.getCarting_quantity().equalsIgnoreCase("0")) {
                small = list.getCarting_quantity();
            }
            updateCartDetails(list.getP_id(), ("+" + small), minimum, "1", 0, 1);
        }
    }

    /**
     * Products marked whole "Yes" open the details page instead of changing the cart. Otherwise
     * the handling matches plusToCart, except that checkLine 0 skips the line animation.
     */
    @Override
    public void addToCart(View view, int position, List<FlashModel> productlists) {
        FlashModel list = productlists.get(position);
        cartLineView = view.findViewById(R.id.animation_line_cart_add);
        if (list.getWhole().equalsIgnoreCase("Yes")) {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("p_id", list.getP_id());
            intent.putExtra("p_name", list.getProduct_name());
            startActivity(intent);
        } else {
            if (Double.parseDouble(list.getCarting_quantity()) < 1 && Double.parseDouble(list.getCarting_quantity()) > 0) {
                showDialog(list, "add");
            } else {
                String minimum, small;
                if (!list.getMinimum_qunatity().equalsIgnoreCase("0")) {
                    minimum = list.getMinimum_qunatity();
                } else {
                    minimum = "1";
                }

                if (!list.getCarting_quantity().equalsIgnoreCase("0")) {
                    small = list.getCarting_quantity();
                } else {
                    small = "1";
                }
                updateCartDetails(list.getP_id(), ("+" + small), minimum, "1", 0, 0);
            }
        }
    }

    /**
     * Every options item, including the toolbar's up arrow, is treated as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
