/*
 * Shows the user's server-side cart and lets them change item quantities, apply or clear a promo
 * code, pick a delivery address and go on to checkout. onCreateView binds the views, wires the
 * click handlers and starts the first load. loadCartDetails posts the user, discount, city and
 * location, then rebuilds the item list, the price summary, the promo section and several shared
 * Globellink values from the reply. The adapter calls minusToCart and plusToCart, which either
 * post a change through addItemToCart or open showQuantityDialog for fractional quantities; a
 * successful change reloads the cart. The requestInProgress flag is shared by both network calls,
 * so only one runs at a time, and address and promo picks come back through onActivityResult,
 * which also reloads.
 */
package in.peldeto.freschopsbar.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import app.util.Strings;

import es.dmoral.toasty.Toasty;

import app.listener.CartDismissListener;
import app.listener.CartQuantityClickListener;

import in.peldeto.freschopsbar.Activities.FoodOrderFinalActivity;
import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Activities.PromocodeActivity;
import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;
import in.peldeto.freschopsbar.Adapter.CartAdapter;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.CartModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the cart adapter's click listener, so row taps on the minus and plus controls land in
 * this fragment with the row position and the adapter's list.
 */
public class CartFragment extends Fragment implements CartAdapter.OnitemfoodClickListener {
    public ShimmerFrameLayout shimmerLayout;
    /**
     * "0" means no promo code is applied; this value is sent as discount_id on every cart load.
     */
    public String discountId = "0";
    public ImageView closePromocodeIcon;
    /**
     * The discount amount, delivery charge and promo name are passed to the checkout screen. The
     * server's reply overwrites them on each successful load.
     */
    public String discountCharge = "0";
    public String deliveryCharge = "0";
    public String discountName = "";
    /**
     * itemTotal stays null until a cart load succeeds. userId comes from shared preferences, with
     * "1" as the fallback when no id is stored.
     */
    public String itemTotal, userId;
    public String finalAmount;
    public TextView viewOffersText, promocodeText, promocodeValueText, subtotalText, selectAddressText, addressHeader, addressDetail;
    public TextView packingChargeText, deliveryChargeText, finalAmountText, payOnlineText, taxesText, roundChargeText;
    public RecyclerView cartRecycler;
    public RelativeLayout promocodeView, reserveTabButton, packingChargeView, roundChargeView, taxesView, deliveryChargeView;
    public LinearLayout errorLayout, addressSection;
    public CartAdapter cartAdapter;
    public SharedPreferences preferences;
    /**
     * Set to 1 only when an address comes back from the address screen; the pay button refuses to
     * proceed while it is 0.
     */
    public int addressSelected = 0;
    public ScrollView cartView;

    /**
     * Shared busy flag for addItemToCart and loadCartDetails. A call made while it is 1 is
     * dropped, not queued, and each listener resets it to 0.
     */
    public int requestInProgress = 0;
    /**
     * Replaced by a fresh list at the start of each load that passes the guard; the adapter built
     * from it is recreated after parsing.
     */
    public List<CartModel> cart_list = new ArrayList<>();
    /**
     * The row item last tapped; the quantity sheet is built from it.
     */
    public CartModel selectingItem;
    /**
     * close_dialog is 1 while the quantity sheet is open, which stops a second sheet from
     * stacking. addItemToCart resets it when called with close set to 1.
     */
    public int networksetStatus, close_dialog;
    /**
     * The quantity bottom sheet, kept in a field so addItemToCart can dismiss it after a choice.
     */
    public BottomSheetDialog dialog;
    public Button chooseButton;
    public View dialogView;
    public RadioButton firstQtyRadio, secondQtyRadio;
    /**
     * animation_line is looked up in the tapped row's view, so the progress line plays on that
     * row.
     */
    public ImageView animation_line, close_icon;
    /**
     * The runnable re-posts itself while stop is false. Both add-to-cart listeners set stop to
     * true, which ends the loop.
     */
    public Runnable animation_runnable;
    public AnimatedVectorDrawableCompat cart_animation;
    public boolean stop = false;

    public CartFragment(){
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, hides any open soft keyboard, and binds every view that later
        // handlers and the load callbacks update.
        View rootView=inflater.inflate(R.layout.fragment_cart, container, false);
        InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
        errorLayout = rootView.findViewById(R.id.error_layout);
        viewOffersText = rootView.findViewById(R.id.view_offers);
        roundChargeText = rootView.findViewById(R.id.round_charge);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_fragment);
        roundChargeView = rootView.findViewById(R.id.round_charge_relative);
        packingChargeView = rootView.findViewById(R.id.packing_charge_relative);
        taxesView = rootView.findViewById(R.id.taxes_relative);
        deliveryChargeView = rootView.findViewById(R.id.delivery_charge_relative);
        addressSection = rootView.findViewById(R.id.adddres_section);
        cartView = rootView.findViewById(R.id.cart_view);
        selectAddressText = rootView.findViewById(R.id.select_address);
        taxesText = rootView.findViewById(R.id.taxes);
        packingChargeText = rootView.findViewById(R.id.packing_charge);
        reserveTabButton = rootView.findViewById(R.id.reserve_tab_button);
        closePromocodeIcon = rootView.findViewById(R.id.close_icon_promocode);
        subtotalText = rootView.findViewById(R.id.subtotal);
        promocodeText = rootView.findViewById(R.id.promocode_text);
        finalAmountText = rootView.findViewById(R.id.final_amount);
        promocodeValueText = rootView.findViewById(R.id.promocode_value);
        cartRecycler = rootView.findViewById(R.id.recyclerViewfinal);
        promocodeView = rootView.findViewById(R.id.promocode_view);
        addressHeader = rootView.findViewById(R.id.address_header);
        payOnlineText = rootView.findViewById(R.id.payonline);
        addressDetail = rootView.findViewById(R.id.address_detail);
        deliveryChargeText = rootView.findViewById(R.id.delivery_charge);

        // Rows are stacked vertically. setHasFixedSize tells the RecyclerView that adapter changes
        // do not alter its own size.
        cartRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        cartRecycler.setLayoutManager(layoutManager);
        // Reads the stored user id once; every request in this fragment sends it as cd_id.
        preferences = requireContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", "1");
        // Placeholder texts are shown until an address comes back through onActivityResult with
        // request code 5.
        selectAddressText.setText(getString(R.string.add_address));
        addressDetail.setText(getString(R.string.add_address));
        addressHeader.setText(getString(R.string.delivery_to_home));

        selectAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the address screen to return a chosen address; request code 5 is handled in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), SetDeliveryLocationActivity.class).putExtra("get_address", true);
                startActivityForResult(intent,5);
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });
        payOnlineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout needs both a chosen address and a connection. The extras come from the
                // last successful cart load and from the promo fields.
                if (addressSelected==1) {
                    if (isNetworkConnected()==1) {
                        Intent intent = new Intent(getContext(), FoodOrderFinalActivity.class).putExtra("promocode_id", discountId).putExtra("promocode_amount", discountCharge).putExtra("promocode_name", discountName).putExtra("amount_actual", finalAmount).putExtra("delivery_charge", deliveryCharge).putExtra("delivery_charge", deliveryCharge).putExtra("est_amount", itemTotal);
                        startActivity(intent);
                    }else {
                        Toasty.error(requireContext(), getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT, true).show();
                    }
                }else {
                    Toasty.error(requireContext(), getResources().getString(R.string.please_select_address), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Clearing the promo resets the three discount fields to their no-promo values before
        // reloading. The reload then sends discount_id "0" and gets undiscounted totals back,
        // without the shimmer.
        closePromocodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promocodeView.setVisibility(View.GONE);
                closePromocodeIcon.setVisibility(View.GONE);
                viewOffersText.setVisibility(View.VISIBLE);
                promocodeText.setText(getString(R.string.select_a_promo_code));
                discountId = "0";
                discountCharge = "0";
                discountName = "";
                loadCartDetails(2);
            }
        });
        viewOffersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The promo screen receives the current item total. Its result comes back with
                // request code 542.
                Intent intent = new Intent(getActivity(), PromocodeActivity.class).putExtra("amount_product", itemTotal);
                startActivityForResult(intent, 542);
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });
        // The first load passes 1, which turns the shimmer on and off around the request; later
        // reloads pass 2.
        if (isNetworkConnected()==1) {
            loadCartDetails(1);
        } else {
            Toasty.info(requireContext(), getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT, true).show();
        }
        return rootView;
    }

    /**
     * Detail taps on a row are ignored here.
     */
    @Override
    public void details_click(View view, int position, List<CartModel> cart_list_new) {

    }

    @Override
    public void minusToCart(View view, int position, List<CartModel> cart_list_new) {
        // position indexes cart_list_new, the list the adapter shows; cart_list is emptied while
        // a reload runs.
        selectingItem = cart_list_new.get(position);
        // Fractional quantities, strictly between 0 and 1, take a separate path. If the item's
        // quantity equals the amount in the cart, that amount is removed directly. For example,
        // item_qty "0.5" and carting "0.5" post min_plus "-0.5" with small_big "0.5". Otherwise
        // the quantity sheet opens in "min" mode.
        animation_line = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(selectingItem.getCarting_quantity())<1 && Double.parseDouble(selectingItem.getCarting_quantity())>0){
            if (selectingItem.getItem_qty().equalsIgnoreCase(selectingItem.getCarting_quantity())){
                addItemToCart(selectingItem.getItem_id(), "-"+selectingItem.getCarting_quantity(), selectingItem.getMinimum_qunatity(), selectingItem.getCarting_quantity(),0);
            }else {
                showQuantityDialog(selectingItem,"min");
            }
        }else {
            // Whole quantities use the cart amount as the step, and "0" counts as 1 for both the
            // minimum and the step. Example: carting "2", minimum "0" post min_plus "-2", min_qnty
            // "1", small_big "1".
            String minQ = selectingItem.getMinimum_qunatity().equalsIgnoreCase("0") ? "1" : selectingItem.getMinimum_qunatity();
            String carting = selectingItem.getCarting_quantity().equalsIgnoreCase("0") ? "1" : selectingItem.getCarting_quantity();
            addItemToCart(selectingItem.getItem_id(), "-" + carting, minQ, "1",0);
        }
    }

    @Override
    public void plusToCart(View view, int position, List<CartModel> cart_list_new) {
        // Unlike minus, a fractional cart amount always opens the quantity sheet in "add" mode.
        // Whole amounts post a plus step built the same way, e.g. carting "3" sends "+3".
        selectingItem = cart_list_new.get(position);
        animation_line = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(selectingItem.getCarting_quantity())<1 && Double.parseDouble(selectingItem.getCarting_quantity())>0){
            showQuantityDialog(selectingItem,"add");
        }else {
            String minimum = selectingItem.getMinimum_qunatity().equalsIgnoreCase("0") ? "1" : selectingItem.getMinimum_qunatity();
            String carting = selectingItem.getCarting_quantity().equalsIgnoreCase("0") ? "1" : selectingItem.getCarting_quantity();
            addItemToCart(selectingItem.getItem_id(), "+" + carting, minimum, "1",0);
        }
    }

    /**
     * Plain add taps are ignored in this fragment.
     */
    @Override
    public void addToCart(View view, int position, List<CartModel> cart_list_new) {

    }

    /**
     * Posts one quantity change. close is 1 when the call comes from the quantity sheet, so the
     * sheet is dismissed and close_dialog cleared, which lets the next tap open it again. The
     * dialog dismissed here is the bottom sheet field, not the local dialog declared below.
     */
    public final void addItemToCart(final String cart_id, final String min_plus, final String min_qnty, final String big_small,int close) {
        if (close==1){
            dialog.dismiss();
            close_dialog=0;
        }
        // While another request is running the change is not sent. The sheet, if any, is still
        // closed above.
        if (requestInProgress ==0) {
            requestInProgress =1;
            // Starts the line animation on the tapped row before the request. The runnable below
            // restarts it every 3 seconds until a listener sets stop.
            animation_line.setVisibility(View.VISIBLE);
            stop = false;
            cart_animation = AnimatedVectorDrawableCompat.create(requireActivity(),R.drawable.add_cart_avd_line);
            animation_line.setBackground(cart_animation);
            cart_animation.start();
            // Replays the line animation every 3 seconds until the request completes
            animation_runnable = new Runnable() {
                @Override
                public void run() {
                    if (!stop) {
                        cart_animation.start();
                        animation_line.postDelayed(animation_runnable,3000);
                    }
                }
            };
            animation_line.postDelayed(animation_runnable,3000);
            // A modal, non-cancelable empty dialog stays up until either listener dismisses it, so
            // the user cannot start other actions mid-request.
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.empty_dialog);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/Android/add_to_cart",
                    new Response.Listener<String>() {
                        @SuppressLint({"Assert", "SetTextI18n"})
                        @Override
                        public void onResponse(String response) {
                            // The response body is only logged. The guard must be reset to 0
                            // before calling loadCartDetails, or that call would find a request
                            // still in progress and skip the refresh.
                            cart_animation.stop();
                            dialog.dismiss();
                            stop = true;
                            requestInProgress =0;
                            Strings.logDebugConcat("onResponse: ", response, "log_data");
                            loadCartDetails(2);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the animation and dialog are cleared and the guard released, but
                    // no reload happens, so the cart keeps showing its previous state.
                    cart_animation.stop();
                    dialog.dismiss();
                    stop = true;
                    requestInProgress =0;
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> volley_data = new HashMap<>();
                    volley_data.put("cd_id", userId);
                    volley_data.put("item_id", cart_id);
                    volley_data.put("city_id", Globellink.Global_city_id);
                    volley_data.put("min_plus", min_plus);
                    volley_data.put("min_qnty", min_qnty);
                    volley_data.put("small_big", big_small);
                    Log.d("log_data", "getParams: " + userId + "~~~" + cart_id + "~~~" + Globellink.Global_city_id + "~~~" + min_plus + "~~~" + min_qnty + "~~~" + big_small);
                    return volley_data;
                }
            };
                // Each call builds its own queue. The finished listener clears its cache and stops
                // it once this single request is done.
                RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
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
    /**
     * Returns 1 only when an active network exists and reports both connected and available. It
     * returns 0 when there is none, and stores the same value in networksetStatus.
     */
    public final int isNetworkConnected() {
        ConnectivityManager connMngr = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connInfo = connMngr.getActiveNetworkInfo();
        if (connInfo != null && connInfo.isConnected() && connInfo.isAvailable()) {
            networksetStatus = 1;
        }else{
            networksetStatus = 0;
        }
        return networksetStatus;
    }
    /**
     * Opens the bottom sheet that offers the item's current fractional amount or one whole unit.
     * For example, carting "0.5" with unit "kg" shows "0.5 kg" and "1 kg". The external listeners
     * receive this fragment, the mode ("min" or "add") and the item. Because the sheet is not
     * cancelable, back presses and outside touches do not close it.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showQuantityDialog(CartModel selectingItem, String min_plus) {
        if (close_dialog==0) {
            close_dialog=1;
            dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_qty, null);
            dialog = new BottomSheetDialog(requireActivity());
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            firstQtyRadio = dialog.findViewById(R.id.first_qty);
            secondQtyRadio = dialog.findViewById(R.id.second_qty);
            close_icon = dialog.findViewById(R.id.close_icon_add_on);
            chooseButton = dialog.findViewById(R.id.choose_loca);
            firstQtyRadio.setText(selectingItem.getCarting_quantity() + " " + selectingItem.getUnit());
            secondQtyRadio.setText("1 " + selectingItem.getUnit());
            // The sheet's window is stretched to full width and pinned to the bottom.
            // requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            close_icon.setOnClickListener(new CartDismissListener(this));
            chooseButton.setOnClickListener(new CartQuantityClickListener(this,min_plus,selectingItem));
        }
    }

    /**
     * coming_from 1 is the first load, which drives the shimmer; 2 is a silent reload after a
     * change. Nothing happens while another request holds the guard.
     */
    public final void loadCartDetails(final int coming_from) {
        if (requestInProgress ==0) {
            cart_list =new ArrayList<>();
            requestInProgress =1;
            if (coming_from==1){
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/Android/carting_details",
                    new Response.Listener<String>() {
                        @SuppressLint({"Assert", "SetTextI18n"})
                        @Override
                        public void onResponse(String response) {
                            // The reply is a status and a payload split by "~@~". Status "0" means
                            // the payload is a JSON array of cart summaries. Any other status
                            // shows the payload as an error message, or a generic message if there
                            // is none.
                            String[] separatedinfo = response.split("~@~");
                            requestInProgress =0;
                            if (coming_from == 1) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            if (separatedinfo[0].trim().equalsIgnoreCase("0")) {
                                    errorLayout.setVisibility(View.GONE);
                                    cartView.setVisibility(View.VISIBLE);
                                try {
                                    // Each summary object holds its item rows as a JSON string
                                    // under get_details. Rows from all objects are appended to the
                                    // one cart_list.
                                    JSONArray jsonArray = new JSONArray(separatedinfo[1]);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // If an object's item rows fail to parse, the error layout
                                        // is shown, but the loop still applies that object's
                                        // totals below.
                                        try {
                                            JSONArray jsonArraydetails = new JSONArray(jsonObject.getString("get_details"));
                                            for (int j = 0; j < jsonArraydetails.length(); j++) {
                                                JSONObject jsondetailobject = jsonArraydetails.getJSONObject(j);
                                                cart_list.add(new CartModel(jsondetailobject.getString("item_id"), jsondetailobject.getString("item_name"), jsondetailobject.getString("unit"),
                                                        jsondetailobject.getString("item_qty"), jsondetailobject.getString("item_price"), jsondetailobject.getString("total_price"),
                                                        jsondetailobject.getString("main_image"), jsondetailobject.getString("minimum_qunatity"),
                                                        jsondetailobject.getString("carting_quantity"), jsondetailobject.getString("last_click"),
                                                        jsondetailobject.getString("small_qty"), jsondetailobject.getString("big_qty"), jsonObject.getString("rupees_icon")));
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                            errorLayout.setVisibility(View.VISIBLE);
                                            cartView.setVisibility(View.GONE);
                                        }

                                        // A positive total_product_count is stored and pushed to
                                        // the Home badge; zero or less sets both to 0.
                                        if (Integer.parseInt(jsonObject.getString("total_product_count")) > 0) {
                                            Globellink.cart_item_total = jsonObject.getString("total_product_count");
                                            Home.updateNotificationCount(Integer.parseInt(jsonObject.getString("total_product_count")));
                                        } else {
                                            Globellink.cart_item_total = "0";
                                            Home.updateNotificationCount(0);
                                        }
                                        // Every summary amount is shown prefixed with the currency
                                        // symbol from rupees_icon, e.g. a symbol, a space and then
                                        // "120".
                                        finalAmountText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("final_amount"));
                                        deliveryChargeText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("delivery_charge"));
                                        packingChargeText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("packing_charge"));
                                        taxesText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("taxes_charge"));
                                        promocodeValueText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("discount_charge"));
                                        subtotalText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("item_total"));
                                        roundChargeText.setText(jsonObject.getString("rupees_icon") + " " + jsonObject.getString("round_off"));

                                        // Kept for the checkout extras and for the promo screen's
                                        // amount.
                                        itemTotal = jsonObject.getString("item_total");
                                        finalAmount = jsonObject.getString("final_amount");
                                        deliveryCharge = jsonObject.getString("delivery_charge");
                                        // Copies the currency symbol, wallet, payment-mode and
                                        // restaurant-address values into static Globellink fields,
                                        // so they remain after this response is handled.
                                        Globellink.show_icon = jsonObject.getString("rupees_icon");
                                        Globellink.wallet_amount = jsonObject.getString("wallet_amt");
                                        Globellink.wallet_used = jsonObject.getString("wallet_per");
                                        Globellink.Res_Address = jsonObject.getString("res_address");
                                        Globellink.razorpay_payment = jsonObject.getString("rozarpay_payment");
                                        Globellink.cod_payment = jsonObject.getString("cod_payment");
                                        Globellink.wallet_payment_type = jsonObject.getString("wallet_type");

                                        // Charges of zero or less hide their summary row; others
                                        // show it, also after a reload.
                                        if (Double.parseDouble(jsonObject.getString("packing_charge")) <= 0) {
                                            packingChargeView.setVisibility(View.GONE);
                                        } else {
                                            packingChargeView.setVisibility(View.VISIBLE);
                                        }
                                        if (Double.parseDouble(jsonObject.getString("round_off")) <= 0) {
                                            roundChargeView.setVisibility(View.GONE);
                                        } else {
                                            roundChargeView.setVisibility(View.VISIBLE);
                                        }
                                        if (Double.parseDouble(jsonObject.getString("taxes_charge")) <= 0) {
                                            taxesView.setVisibility(View.GONE);
                                        } else {
                                            taxesView.setVisibility(View.VISIBLE);
                                        }
                                        if (Double.parseDouble(jsonObject.getString("delivery_charge")) <= 0) {
                                            deliveryChargeView.setVisibility(View.GONE);
                                        } else {
                                            deliveryChargeView.setVisibility(View.VISIBLE);
                                        }
                                        Log.d("log_data", "onResponse: " + jsonObject.getString("get_details"));

                                        // The server's discount_id decides the promo state. A
                                        // positive id re-syncs the three local fields and shows
                                        // the applied banner. Zero or less resets everything to no
                                        // promo, even if a code was just picked on the promo
                                        // screen.
                                        if (Integer.parseInt(jsonObject.getString("discount_id")) > 0) {
                                            promocodeView.setVisibility(View.VISIBLE);
                                            discountCharge = jsonObject.getString("discount_charge");
                                            discountName = jsonObject.getString("discount_name");
                                            discountId = jsonObject.getString("discount_id");

                                            promocodeView.setVisibility(View.VISIBLE);
                                            closePromocodeIcon.setVisibility(View.VISIBLE);
                                            viewOffersText.setVisibility(View.GONE);
                                            promocodeText.setText(discountName + " " + getResources().getString(R.string.is_applied));
                                        } else {
                                            promocodeView.setVisibility(View.GONE);
                                            promocodeView.setVisibility(View.GONE);
                                            closePromocodeIcon.setVisibility(View.GONE);
                                            viewOffersText.setVisibility(View.VISIBLE);
                                            promocodeText.setText(getResources().getString(R.string.select_a_promo_code));
                                            discountId = "0";
                                            discountCharge = "0";
                                            discountName = "";
                                        }
                                        // Checkout and address sections are shown first, then
                                        // hidden again below if the parsed list turned out empty.
                                        reserveTabButton.setVisibility(View.VISIBLE);
                                        addressSection.setVisibility(View.VISIBLE);

                                        // A new adapter is built over the freshly filled list on
                                        // each load, with this fragment as its click listener.
                                        cartAdapter = new CartAdapter(cart_list, requireContext(), CartFragment.this);
                                        cartRecycler.setAdapter(cartAdapter);
                                        if (cart_list.size()==0) {
                                            errorLayout.setVisibility(View.VISIBLE);
                                            cartView.setVisibility(View.GONE);
                                            reserveTabButton.setVisibility(View.GONE);
                                            addressSection.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    errorLayout.setVisibility(View.VISIBLE);
                                    cartView.setVisibility(View.GONE);
                                    reserveTabButton.setVisibility(View.GONE);
                                    addressSection.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-zero status: the server's message, or a generic one, is
                                // shown and the cart hidden as on a parse failure.
                                Toasty.error(requireContext(), separatedinfo.length > 1 ? separatedinfo[1].trim() : getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                                errorLayout.setVisibility(View.VISIBLE);
                                cartView.setVisibility(View.GONE);
                                reserveTabButton.setVisibility(View.GONE);
                                addressSection.setVisibility(View.GONE);
                                }
                            }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The guard is released and the shimmer stopped on network errors too, so
                    // later loads still run and the shimmer never keeps running.
                    requestInProgress =0;
                    if (coming_from == 1) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    cartView.setVisibility(View.GONE);
                    reserveTabButton.setVisibility(View.GONE);
                    addressSection.setVisibility(View.GONE);
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> volley_data = new HashMap<>();
                    volley_data.put("cd_id", userId);
                    volley_data.put("discount_id", discountId);
                    volley_data.put("city_id", Globellink.Global_city_id);
                    volley_data.put("local_latitude", Globellink.local_latitude);
                    volley_data.put("local_longitude", Globellink.local_longitude);
                    return volley_data;
                }
            };
            // Same per-call queue as in addItemToCart, stopped once this request finishes.
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(stringRequest);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.getCache().clear();
                    requestQueue.stop();
                }
            });
        } }
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result reads the chosen address from Globellink.selectedAddress, not from the
        // returned intent.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (Globellink.selectedAddress != null) {
                selectAddressText.setText(getString(R.string.change_address));
                // Address type "1" is labelled Home and "2" Work; any other type shows its own
                // other_text label.
                if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("1")){
                    addressHeader.setText("Home");
                }else if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("2")){
                    addressHeader.setText("Work");
                }else {
                    addressHeader.setText(Globellink.selectedAddress.getOther_text());
                }
                addressDetail.setText(Globellink.selectedAddress.getFull_address());
                // Marks an address as chosen, which enables checkout, and copies its location
                // fields into the Globellink local values that the next cart load sends.
                addressSelected =1;
                Globellink.local_latitude = Globellink.selectedAddress.getLat();
                Globellink.local_longitude = Globellink.selectedAddress.getLng();
                Globellink.local_city_id = Globellink.selectedAddress.getCity_id();
                Globellink.local_address = Globellink.selectedAddress.getFull_address();
                Globellink.local_city_name = Globellink.selectedAddress.getCity();
                Globellink.local_ua_id = Globellink.selectedAddress.getUa_id();
            }else {
                // With no address stored, placeholder texts return, checkout is disabled again and
                // every local location value is set to "0".
                selectAddressText.setText(getString(R.string.add_address));
                addressHeader.setText(getString(R.string.delivery_to_home));
                addressDetail.setText(getString(R.string.velachery_chennai));
                addressSelected =0;
                Globellink.local_latitude = "0";
                Globellink.local_longitude = "0";
                Globellink.local_city_id = "0";
                Globellink.local_address = "0";
                Globellink.local_city_name = "0";
                Globellink.local_ua_id = "0";
            }
            // Reloads without the shimmer so charges that depend on the address are recomputed.
            loadCartDetails(2);
        }else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            System.out.print("CartFragment : Failure");
        }
        else if (requestCode == 542) {
            if (data != null) {
                discountCharge = data.getExtras().getString("promo_value");
                discountName = data.getExtras().getString("promocode_name");
                discountId = data.getExtras().getString("promo_id");

                promocodeView.setVisibility(View.VISIBLE);
                closePromocodeIcon.setVisibility(View.VISIBLE);
                viewOffersText.setVisibility(View.GONE);
                promocodeText.setText(discountName + " " + getString(R.string.is_applied));
                loadCartDetails(2);

            }
        } else {
            System.out.print("this activity run");
        }
    }

}
