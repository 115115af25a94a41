/*
 * Shows a product search screen that starts on a grid of the globally selected categories and
 * switches to a list of search results once more than two characters are typed. Each such
 * keystroke hands the text to searchProducts, which posts it with Volley. The row callbacks from
 * ProductAdapter either open ProductDetailsActivity or send a cart change through sendCartUpdate,
 * with fractional cart quantities going through a bottom-sheet quantity dialog first. Search and
 * cart requests share the requestInProgress flag, so while one request is in flight any other
 * search or cart call is skipped, not queued. After a cart update succeeds, the last stored query
 * is searched again.
 */
package in.peldeto.freschopsbar.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.Strings;

import app.listener.CacheClearFinishedListener;
import app.listener.ProductQuantityClickListener;
import app.listener.SearchDismissListener;
import app.listener.SearchErrorListener;
import app.listener.SearchResponseListener;
import app.listener.SearchStringRequest;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.Adapter.CategoryAdapter;
import in.peldeto.freschopsbar.Adapter.ProductAdapter;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.ProductModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Receives the adapter's row callbacks; each of the four callbacks gets the tapped row view, its
 * position and the list it came from.
 */
public class SearchFragment extends Fragment implements ProductAdapter.OnitemfoodClickListener {

    public CategoryAdapter categoryAdapter;

    public Button chooseLocationButton;
    public BottomSheetDialog quantityDialog;
    /**
     * Busy flag: 0 means idle and 1 means busy. searchProducts and sendCartUpdate both set it, and
     * the cart response and error handlers here clear it, so one pending request of either kind
     * blocks the other.
     */
    public int requestInProgress = 0;
    public List<ProductModel> products = new ArrayList<>();
    public ProductAdapter productAdapter;
    public RecyclerView searchRecycler, categoryRecycler;
    public EditText searchField;
    public ImageView clearSearchIcon;
    public ProgressBar progressBar;
    public TextView relatedText;
    /**
     * Latest text passed to searchProducts. It is stored even when that search is skipped as busy,
     * so the search re-run after a cart update uses the newest text.
     */
    public String searchQuery;
    public String searchHint = "";
    public SharedPreferences userPrefs; //to store user info data
    public String userId = "";
    public AnimatedVectorDrawableCompat addCartAnimation;
    public Runnable animationRunnable;
    /**
     * Each row callback sets this from the tapped row before sendCartUpdate may animate it.
     */
    public ImageView cartAnimationView;
    public RadioButton firstQtyButton, secondQtyButton;
    public View quantityView;
    /**
     * In the code here, only sendCartUpdate resets this to 0, and only when its dismissDialog
     * argument is 1.
     */
    public int quantityDialogOpen = 0; //to handle multiple quantity dialog opening
    /**
     * Stops the self-reposting animation runnable in sendCartUpdate once the cart request ends.
     */
    public boolean cartRequestDone = false;

    public ImageView closeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Hides any open keyboard when the view is created. requireNonNull throws if the service
        // lookup returns null.
        InputMethodManager inputManager = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputManager).hideSoftInputFromWindow(requireActivity().getWindow().getDecorView().getWindowToken(), 0);

        //fetch user data from shared preference
        userPrefs = requireContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Defaults to an empty id when nothing is stored; the value is sent as cd_id with every
        // cart update.
        userId = userPrefs.getString("user_id", "");

        searchField = view.findViewById(R.id.search_et);
        clearSearchIcon = view.findViewById(R.id.search_close_img);
        progressBar = view.findViewById(R.id.progress_bar);
        searchRecycler = view.findViewById(R.id.recyclerview_search);
        categoryRecycler = view.findViewById(R.id.recyclerview_cate);
        relatedText = view.findViewById(R.id.related_txt);

        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        categoryAdapter = new CategoryAdapter(Globellink.categoryModelList_selected, getContext());
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoryRecycler.setAdapter(categoryAdapter);

        // If the shared category list is null, size() throws and the catch falls back to showing
        // the search list, the same layout as the empty-list case.
        try {
            if (Globellink.categoryModelList_selected.size() > 0) {
                categoryRecycler.setVisibility(View.VISIBLE);
                searchRecycler.setVisibility(View.GONE);
                relatedText.setText(getString(R.string.search_by_category));
            } else {
                categoryRecycler.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            categoryRecycler.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.VISIBLE);
        }


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }


                @Override
                @SuppressLint("SetTextI18n")
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                try {
                    // Searches on every change once the text is at least three characters long.
                    // Lengths of one or two change nothing, so the previous screen state stays.
                    if (charSequence.length() > 2) {
                        searchProducts(SearchFragment.this, charSequence.toString());
                        clearSearchIcon.setVisibility(View.VISIBLE);
                        relatedText.setText(getString(R.string.related_to) + " \"" + charSequence.toString() + "\"");
                        categoryRecycler.setVisibility(View.GONE);
                        searchRecycler.setVisibility(View.VISIBLE);
                    } else if (charSequence.length() == 0) {
                        relatedText.setText(getString(R.string.search_by_category));
                        clearSearchIcon.setVisibility(View.GONE);
                        products = new ArrayList<>();
                        productAdapter = new ProductAdapter(products, requireContext(), 1, SearchFragment.this);
                        searchRecycler.setAdapter(productAdapter);
                        if (Globellink.categoryModelList_selected.size() > 0) {
                            categoryRecycler.setVisibility(View.VISIBLE);
                            searchRecycler.setVisibility(View.GONE);
                            relatedText.setText(getString(R.string.search_by_category));
                        } else {
                            categoryRecycler.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //clear the search field
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires the watcher's empty-text branch, which resets the
                // adapter and restores the category grid.
                searchField.setText("");
                products = new ArrayList<>();
                productAdapter = new ProductAdapter(products, requireContext(), 1, SearchFragment.this);
                searchRecycler.setAdapter(productAdapter);
            }
        });
        return view;

    }

    //use volley to load data from server for products
    public static void searchProducts(final SearchFragment caller, final String searchQuery) {
        // Stored before the busy check, so a skipped search still updates the query that a later
        // cart success re-runs.
        caller.searchQuery = searchQuery;

        // At most one request runs at a time. If a cart or search request is pending, this search
        // is dropped, not retried.
        if (caller.requestInProgress == 0) {
            caller.requestInProgress = 1;

            // The result list is replaced with an empty one before the request goes out.
            caller.products = new ArrayList<>();

            StringRequest request = new SearchStringRequest(caller, Request.Method.POST,
                    "https://grocery.example/Android/search_product",
                    new SearchResponseListener(caller),
                    new SearchErrorListener(caller), searchQuery);
            // A new RequestQueue is created per search, and the finished listener is attached to
            // that queue.
            RequestQueue requestQueue = Volley.newRequestQueue(caller.requireContext());
            requestQueue.add(request);

            requestQueue.addRequestFinishedListener(new CacheClearFinishedListener(caller, requestQueue));
        }
    }

    @Override
    public void addToCart(View view, int position, List<ProductModel> productModels) {

        // A product whose whole flag is "Yes" opens the details screen instead of changing the
        // cart.
        ProductModel model = productModels.get(position);

        cartAnimationView = view.findViewById(R.id.animation_line_cart_add);

        if (model.getWhole().equalsIgnoreCase("Yes")) {
            startActivity(new Intent(getContext(), ProductDetailsActivity.class)
                    .putExtra("p_id", model.getP_id())
                    .putExtra("p_name", model.getProduct_name()));
        } else {
            // A cart quantity strictly between 0 and 1, e.g. "0.5", goes through the quantity
            // dialog. "0", "1" and larger values go straight to the server. A non-numeric value
            // makes parseDouble throw.
            if ((Double.parseDouble(model.getCarting_quantity()) < 1) && (Double.parseDouble(model.getCarting_quantity()) > 0)) {
                showQuantityDialog(model, "add");
            } else {
                // Both values default to "1". For example, carting "0" with minimum "0" sends qty
                // "1" and min "1", while carting "2" with minimum "3" sends qty "2" and min "3".
                String min = "1", qty = "1";

                if (!model.getMinimum_qunatity().equalsIgnoreCase("0")) {
                    min = model.getMinimum_qunatity();
                }

                if (!model.getCarting_quantity().equalsIgnoreCase("0")) {
                    qty = model.getCarting_quantity();
                }

                // The dismiss argument is 0 because no dialog is open here, and the animation
                // argument is 0, so the first add shows only the blocking dialog.
                sendCartUpdate(model.getP_id(), Strings.concatTwo("+", qty), min, "1", 0, 0);
            }
        }
    }

    /**
     * Posts one cart change. min_plus is the signed amount, dismissDialog 1 closes the quantity
     * sheet first, and runAnimation 1 loops the cart-line animation on cartAnimationView until the
     * request ends.
     */
    public final void sendCartUpdate(String p_id, String min_plus, String min_qty, String small_big, int dismissDialog, int runAnimation) {

        // This runs before the busy check, so the sheet closes even when the request is skipped.
        // It needs quantityDialog to have been created by showQuantityDialog.
        if (dismissDialog == 1) {
            quantityDialog.dismiss();
            quantityDialogOpen = 0;
        }

        if (requestInProgress == 0) {
            requestInProgress = 1;
            // cartRequestDone is reset before the loop starts, otherwise a value left true by an
            // earlier request would stop the loop after its first pass.
            if (runAnimation == 1) {
                cartAnimationView.setVisibility(View.VISIBLE);
                cartRequestDone = false;
                addCartAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.add_cart_avd_line);
                cartAnimationView.setBackground(addCartAnimation);
                addCartAnimation.start();
                // Restarts the animation and reposts itself every 3000 ms until a callback sets
                // cartRequestDone to true.
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!cartRequestDone) {
                            addCartAnimation.start();
                            cartAnimationView.postDelayed(animationRunnable, 3000);
                        }
                    }
                };

                cartAnimationView.postDelayed(animationRunnable, 3000);
            }

            // dialog show
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.empty_dialog);
            dialog.setCancelable(false);
            dialog.show();

            StringRequest cartRequest = new StringRequest(Request.Method.POST, "https://grocery.example/Android/add_to_cart", new Response.Listener<String>() {
                @SuppressLint({"Assert", "SetTextI18n"})
                @Override
                public void onResponse(String response) {
                    Strings.logDebugConcat("onResponse: ", response, "log_data");
                    // The flag is set here only when animating. The error handler sets it in both
                    // cases.
                    if (runAnimation == 1) {
                        addCartAnimation.stop();
                        cartRequestDone = true;
                    }
                    dialog.dismiss();
                    requestInProgress = 0;
                    // Only success re-runs the last search so listed cart quantities refresh,
                    // while the screen is still shown. Errors leave the list as it was.
                    if (isAdded()) {
                        searchProducts(SearchFragment.this, searchQuery);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (runAnimation == 1) {
                        addCartAnimation.stop();
                    }
                    dialog.dismiss();
                    cartRequestDone = true;
                    requestInProgress = 0;
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("cd_id", userId);
                    params.put("item_id", p_id);
                    params.put("city_id", Globellink.Global_city_id);
                    params.put("min_plus", min_plus);
                    params.put("min_qnty", min_qty);
                    params.put("small_big", small_big);
                    return params;
                }
            };

            // A new queue is made per cart request. When the request finishes, its listener clears
            // the queue's cache and stops the queue.
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(cartRequest);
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
    public void minusToCart(View view, int position, List<ProductModel> productModels) {

        ProductModel model = productModels.get(position);

        cartAnimationView = view.findViewById(R.id.animation_line_cart_add);

        // For a fractional cart quantity, removal sends it in one step only when it matches the
        // item quantity. Otherwise the dialog lets the user choose.
        if ((Double.parseDouble(model.getCarting_quantity()) < 1) && (Double.parseDouble(model.getCarting_quantity()) > 0)) {
            // This is a case-insensitive string comparison, not a numeric one, so "0.50" and "0.5"
            // count as different.
            if (model.getItem_qty().equalsIgnoreCase(model.getCarting_quantity())) {
                // Here the raw minimum quantity is passed without the "1" default, and the cart
                // quantity is passed as small_big.
                sendCartUpdate(model.getP_id(), Strings.newBuilderOne("-").append(model.getCarting_quantity()).toString(), model.getMinimum_qunatity(), model.getCarting_quantity(), 0, 1);
            } else {
                showQuantityDialog(model, "min");
            }
        } else {
            String min = "1", qty = "1";

            if (!model.getMinimum_qunatity().equalsIgnoreCase("0")) {
                min = model.getMinimum_qunatity();
            }

            if (!model.getCarting_quantity().equalsIgnoreCase("0")) {
                qty = model.getCarting_quantity();
            }

            // Same defaulting as adding, but with a "-" sign and the cart animation turned on.
            sendCartUpdate(model.getP_id(), Strings.concatTwo("-", qty), min, "1", 0, 1);
        }
    }

    @Override
    public void plusToCart(View view, int position, List<ProductModel> productModels) {
        ProductModel model = productModels.get(position);
        cartAnimationView = view.findViewById(R.id.animation_line_cart_add);

        // Same as addToCart without the whole-product check, and the direct update animates.
        if ((Double.parseDouble(model.getCarting_quantity()) < 1) && (Double.parseDouble(model.getCarting_quantity()) > 0)) {
            showQuantityDialog(model, "add");
        } else {
            String min = "1", qty = "1";

            if (!model.getMinimum_qunatity().equalsIgnoreCase("0")) {
                min = model.getMinimum_qunatity();
            }

            if (!model.getCarting_quantity().equalsIgnoreCase("0")) {
                qty = model.getCarting_quantity();
            }

            sendCartUpdate(model.getP_id(), Strings.concatTwo("+", qty), min, "1", 0, 1);
        }
    }


    /**
     * Picks the price for a quantity. "0" and any value below 1 give lessThanPrice, and 1 or more
     * gives greaterThanPrice. For example, "0.5" gives less and "2" gives greater. Non-numeric
     * input makes parseDouble throw.
     */
    public final String selectUnitPrice(String quantity, String lessThanPrice, String greaterThanPrice) {
        if (quantity.equalsIgnoreCase("0")) {
            return lessThanPrice;
        }

        if (Double.parseDouble(quantity) >= 1) {
            return greaterThanPrice;
        }

        return lessThanPrice;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showQuantityDialog(ProductModel productModel, String action) {
        // A second call while the sheet is open does nothing, so double taps cannot stack sheets.
        if (quantityDialogOpen == 0) {
            quantityDialogOpen = 1;

            quantityView = getLayoutInflater().inflate(R.layout.dialog_qty, null);
            quantityDialog = new BottomSheetDialog(requireContext());
            quantityDialog.setContentView(quantityView);
            quantityDialog.setCancelable(false);

            firstQtyButton = quantityDialog.findViewById(R.id.first_qty);
            secondQtyButton = quantityDialog.findViewById(R.id.second_qty);
            closeIcon = quantityDialog.findViewById(R.id.close_icon_add_on);

            chooseLocationButton = quantityDialog.findViewById(R.id.choose_loca);

            double curr_price;

            // Worked example: carting "0.5", less price "40" and discount "10" give rate 40.0 and
            // carted_price "20.0". The discounted value is 20.0 - 2.0 = 18.0, shown as "icon 20.0
            // | icon 18.0 per 0.5 unit".
            double price_rate = Double.parseDouble(selectUnitPrice(productModel.getCarting_quantity(), productModel.getLess_than_one_price(), productModel.getGreater_than_one_price()));

            String carted_price = String.valueOf(Double.parseDouble(productModel.getCarting_quantity()) * price_rate);

            //set price for unit
            String unit_price = selectUnitPrice("1", productModel.getLess_than_one_price(), productModel.getGreater_than_one_price());

            SpannableString firstText = null, secondText = null;

            if (!productModel.getProduct_discount().equalsIgnoreCase("0")) {

                //discounted price of the carted quantity
                double cartedPrice = Double.parseDouble(carted_price);
                double sub_tot_price = cartedPrice - ((Double.parseDouble(productModel.getProduct_discount()) * cartedPrice) / 100);

                curr_price = sub_tot_price;

                String mPrice_dis = String.valueOf(curr_price);

                String midle_text = " | " + productModel.getRes_icon() + " " + mPrice_dis + " per " + productModel.getCarting_quantity() + " " + productModel.getUnit() + "";

                firstText = new SpannableString(productModel.getRes_icon() + " " + carted_price + midle_text);
                // The strikethrough covers only the undiscounted amount, which starts after the
                // icon text and one space. The span offsets depend on that exact prefix, so
                // changing the text layout needs matching offsets.
                firstText.setSpan(new StrikethroughSpan(), productModel.getRes_icon().length() + 1, productModel.getRes_icon().length() + 1 + carted_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                //discounted price of one unit

                double onePrice = Double.parseDouble(unit_price);

                double onePriceDiscounted = onePrice - ((Double.parseDouble(productModel.getProduct_discount()) * onePrice) / 100);

                String onePriceText = String.valueOf(onePriceDiscounted);

                String onePriceDetail = " | " + productModel.getRes_icon() + " " + onePriceText + " per 1 " + productModel.getUnit() + "";

                secondText = new SpannableString(productModel.getRes_icon() + " " + unit_price + onePriceDetail);
                secondText.setSpan(new StrikethroughSpan(), productModel.getRes_icon().length() + 1, productModel.getRes_icon().length() + 1 + unit_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a discount, both buttons show plain prices: one for the current cart
                // quantity and one for a single unit.
                String min_text = productModel.getCarting_quantity() + " " + productModel.getUnit();
                firstText = new SpannableString(productModel.getRes_icon() + " " + carted_price + " per " + min_text);
                String oneUnit = "1" + " " + productModel.getUnit();

                secondText = new SpannableString(productModel.getRes_icon() + " " + unit_price + " per " + oneUnit);
            }
            firstQtyButton.setText(firstText);
            secondQtyButton.setText(secondText);
            // Full width and wrap height, pinned to the bottom of the screen.
            Objects.requireNonNull(quantityDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            quantityDialog.getWindow().setGravity(Gravity.BOTTOM);
            quantityDialog.show();

            // The chosen action, "add" or "min", and the product are passed to the confirm
            // button's listener.
            closeIcon.setOnClickListener(new SearchDismissListener(SearchFragment.this));

            chooseLocationButton.setOnClickListener(new ProductQuantityClickListener(this, action, productModel));


        }
    }

    @Override
    public void details_click(View view, int position, List<ProductModel> productModels) {
        ProductModel model = productModels.get(position);

        // Stores the row's animation view, although this callback itself only opens the details
        // screen.
        cartAnimationView = view.findViewById(R.id.animation_line_cart_add);


        startActivity(new Intent(requireActivity(), ProductDetailsActivity.class)
                .putExtra("p_id", model.getP_id()).putExtra("p_name", model.getProduct_name()));
    }


    /**
     * Subtracts discount percent of the price. For example, "200" and "15" give 200 - 30 = 170.0,
     * returned as "170.0". Non-numeric input makes parseDouble throw.
     */
    public final String calculateDiscountedPrice(String price, String discount) {
        double mPrice = Double.parseDouble(price);
        double mCurrent_price = Double.parseDouble(price);

        double sub_tot_price = mPrice - ((Double.parseDouble(discount) * mCurrent_price) / 100);

        return String.valueOf(sub_tot_price);
    }

}
