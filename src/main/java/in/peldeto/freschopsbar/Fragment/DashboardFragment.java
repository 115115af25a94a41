package in.peldeto.freschopsbar.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.Listener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.listener.DashboardDismissListener;
import app.listener.DashboardRefreshListener;
import app.listener.DialogDismissListener;
import app.listener.FlashQuantityClickListener;
import app.listener.LocationSettingsCallback;
import app.listener.OpenAppLinkListener;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Activities.CategoryProductActivity;
import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Activities.NotificationActivity;
import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.Activities.SetDeliveryLocationActivity;
import in.peldeto.freschopsbar.Adapter.CategoryAdapter;
import in.peldeto.freschopsbar.Adapter.FlashAdapter;
import in.peldeto.freschopsbar.Adapter.SliderAdapter;
import in.peldeto.freschopsbar.Adapter.UpperCateAdapter;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.CategoryModel;
import in.peldeto.freschopsbar.Model.FlashModel;
import in.peldeto.freschopsbar.Model.SliderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class DashboardFragment extends Fragment  implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Listener, FlashAdapter.OnitemfoodClickListener, UpperCateAdapter.OnitemfoodClickListener {

    public SharedPreferences userPrefs, firebasePrefs;
    public LinearLayout dashboardLayout,flashLayout,errorLayout,hotLayout,categoryLayout,bonelessLayout,locationLayout;
    public EasyWayLocation locationHelper;
    public GoogleApiClient googleClient;
    public RelativeLayout errorLoadingLayout,headerLogo;
    public TextView addressLabel,addressView;
    public ImageView locationIcon,notificationIcon;
    public NestedScrollView nestedScroll;
    public YouTubePlayerView youtubePlayerView;
    public AnimatedVectorDrawableCompat cartAnimation;
    public Runnable animationRunnable;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView cartAnimationLine;
    public BottomSheetDialog qtyBottomSheet;
    public View qtyDialogView;
    public RadioButton firstQtyRadio,secondQtyRadio;
    public ImageView closeIcon;
    public Button chooseLocationButton;
    public TextView cartBadge;
    public FrameLayout cartSection;
    public TextView openingHours1View, openingHours2View, supportView1, supportView2,phoneView, emailView;
    public SliderAdapter sliderAdapter;
    public FlashAdapter flashAdapter,hotAdapter,bonelessAdapter;
    public CategoryAdapter categoryAdapter;
    public UpperCateAdapter upperCategoryAdapter;
    public String videoId = "",userId = "",sliderImageBase = "",discountImageBase = "",categoryImageBase = "",upperCategoryImageBase = "";
    public List<SliderModel> sliderList = new ArrayList<>();
    public List<FlashModel> flashList = new ArrayList<>();
    public List<CategoryModel> categoryList = new ArrayList<>();
    public List<CategoryModel> upperCategoryList = new ArrayList<>();
    public List<FlashModel> hotProductList = new ArrayList<>();
    public List<FlashModel> bonelessList = new ArrayList<>();
    public RecyclerView sliderRecycler,flashRecycler,hotRecycler,categoryRecycler,bonelessRecycler,upperCategoryRecycler;
    /**
     * requestInProgress is a one-request-at-a-time guard: callers set it to 1 before loadDashboard
     * or an add-to-cart request, and every response and error listener sets it back to 0.
     * locationRetries counts location attempts made from onResume; from 3 on, each resume without
     * a position applies the default city.
     */
    public int requestInProgress = 0, hasItems = 0, locationRetries = 0;
    public final String[] locationPermissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    public int qtyDialogOpen = 0;
    public boolean animationDone = false;

    /**
     * Below API 23, or when context or permissions is null, this returns true without checking.
     * Otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // With no stored token, "0" becomes the global token sent with dashboard requests.
        String regid = "0";
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        swipeRefresh = view.findViewById(R.id.search_swipe);
        openingHours1View = view.findViewById(R.id.opening_hours1);
        openingHours2View = view.findViewById(R.id.opening_hours2);
        supportView1 = view.findViewById(R.id.customer_support1);
        supportView2 = view.findViewById(R.id.customer_support2);
        phoneView = view.findViewById(R.id.contact_us_phone);
        youtubePlayerView = view.findViewById(R.id.youtube_player_view);
        emailView = view.findViewById(R.id.contact_us_email);
        nestedScroll = view.findViewById(R.id.show_nested);
        notificationIcon = view.findViewById(R.id.notification_icon);
        locationIcon = view.findViewById(R.id.location_lcon);
        headerLogo = view.findViewById(R.id.header_logo);
        cartBadge = view.findViewById(R.id.cart_badge);
        cartSection = view.findViewById(R.id.cart_upper_section);
        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        sliderRecycler = view.findViewById(R.id.recyclerview_silder);
        errorLoadingLayout = view.findViewById(R.id.error_loading_layout);
        addressLabel = view.findViewById(R.id.address_label);
        addressView = view.findViewById(R.id.address);
        flashLayout = view.findViewById(R.id.flash_linear);
        flashRecycler = view.findViewById(R.id.recyclerview_flash);
        hotRecycler = view.findViewById(R.id.recyclerview_hot);
        categoryRecycler = view.findViewById(R.id.recyclerview_cate);
        upperCategoryRecycler = view.findViewById(R.id.recyclerview_categories);
        bonelessLayout = view.findViewById(R.id.boneless_linear);
        bonelessRecycler = view.findViewById(R.id.recyclerview_boneless);
        errorLayout = view.findViewById(R.id.error_layout);
        locationLayout = view.findViewById(R.id.location_ll);
        hotLayout = view.findViewById(R.id.hot_linear);
        categoryLayout = view.findViewById(R.id.linear_cate_two);
        userPrefs = requireContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        firebasePrefs = requireContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = userPrefs.edit();
        userId = userPrefs.getString("user_id", "");
        regid = firebasePrefs.getString("regId", regid);
        Globellink.Global_Token = regid;
        dashboardLayout = view.findViewById(R.id.show_dashbord);
        swipeRefresh.setOnRefreshListener(new DashboardRefreshListener(DashboardFragment.this));
        // Any scroll hides the header logo; nothing in this class shows it again.
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
                headerLogo.setVisibility(View.GONE);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5 must match the check in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SetDeliveryLocationActivity.class).putExtra("get_address", true), 5);
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });
        cartSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The cart opens by clicking the Home navigation view. If that static view is
                // null, the tap does nothing.
                View navigationView = Home.view_navigation_global;
                if (navigationView != null) {
                    navigationView.performClick();
                }
            }
        });
        return view;
    }

    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        // The loading overlay stays up and the location row stays hidden until a city is known,
        // either from a fix or from the default.
        errorLoadingLayout.setVisibility(VISIBLE);
        locationLayout.setVisibility(INVISIBLE);
        locationIcon.setVisibility(INVISIBLE);
        // Global_latitude must hold a parseable number; a null or non-numeric value throws here. A
        // value of 0.0 means no position has been resolved yet.
        if (Double.parseDouble(Globellink.Global_latitude) == 0.0) {
            // The client of an earlier resume is let go before a new one is made.
            if (this.googleClient != null) {
                this.googleClient.disconnect();
            }
            GoogleApiClient googleApiClient = getInstance();
            this.googleClient = googleApiClient;
            // One attempt per onResume. The first three resumes without a fix each check location
            // settings and connect a fresh client; the third and every later one also apply the
            // default city.
            if (this.locationRetries < 3 && googleApiClient != null) {
                this.locationRetries++;
                settingsrequest();
                this.googleClient.connect();
            }
            if (this.locationRetries >= 3) {
                this.locationRetries++;
                Globellink.Global_city_name = "Bhopal";
                Globellink.Global_city_id = "1";
                Globellink.Global_address = "Madhya Pradesh, India";
                this.addressLabel.setText(Globellink.Global_city_name);
                this.addressView.setText(Globellink.Global_address);
                Log.d("Location_Sample_Logs", "onResume: 1");
                if (this.requestInProgress == 0) {
                    this.requestInProgress = 1;
                    loadDashboard();
                }
                this.errorLoadingLayout.setVisibility(View.GONE);
                this.locationLayout.setVisibility(VISIBLE);
                this.locationIcon.setVisibility(VISIBLE);
            }
        } else {
            this.addressLabel.setText(Globellink.Global_city_name);
            this.addressView.setText(Globellink.Global_address);
            Log.d("Location_Sample_Logs", "onResume: qq");
            if (this.requestInProgress == 0) {
                this.requestInProgress = 1;
                loadDashboard();
            }
            this.errorLoadingLayout.setVisibility(View.GONE);
            this.locationLayout.setVisibility(VISIBLE);
            this.locationIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends one cart change. minPlus is a signed quantity such as "+2" or "-0.5". smallBig is "1"
     * for whole units, or the fractional carting quantity on the minus path. dismissFlag 1 closes
     * the quantity sheet first. animateFlag 1 plays the cart-line animation, so cartAnimationLine
     * must already be set by the caller.
     */
    public final void addToCartRequest(final String itemId, final String minPlus, final String minQty, final String smallBig, int dismissFlag, final int animateFlag) {
        StringRequest stringRequest;
        if (dismissFlag == 1) {
            qtyBottomSheet.dismiss();
            qtyDialogOpen = 0;
        }
        // While another request is pending, the tap is dropped without feedback, and the quantity
        // sheet may already have been dismissed above.
        if (this.requestInProgress == 0) {
            this.requestInProgress = 1;
            if (animateFlag == 1) {
                cartAnimationLine.setVisibility(VISIBLE);
                animationDone = false;
                cartAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.add_cart_avd_line);
                cartAnimationLine.setBackground(cartAnimation);
                cartAnimation.start();
                // Restart the cart animation every 3 seconds until the request finishes
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!animationDone) {
                            cartAnimation.start();
                            cartAnimationLine.postDelayed(animationRunnable, 3000);
                        }
                    }
                };
                // The first restart comes 3000 ms after the initial start. The loop ends on the
                // first tick after animationDone becomes true.
                cartAnimationLine.postDelayed(animationRunnable, 3000);
            }
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.empty_dialog);
            // A non-cancelable empty dialog blocks further taps until the response or error
            // listener dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            stringRequest = new StringRequest(Request.Method.POST,
                    "https://meatshop.example/Android/add_to_cart",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Location_Sample_Logs", "onResponse: " + response);
                            if (animateFlag == 1) {
                                cartAnimation.stop();
                                animationDone = true;
                            }
                            dialog.dismiss();
                            // The guard is cleared before the reload. loadDashboard itself neither
                            // checks nor sets the flag, so the guard stays 0 while the reload is
                            // in flight.
                            requestInProgress = 0;
                            // The dashboard is reloaded so the carting quantities and the cart
                            // badge come from the server after the change.
                            loadDashboard();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // cartAnimation is only created when animateFlag is 1, so it can still
                            // be null here if no animated request has run yet.
                            if (cartAnimation != null) {
                                cartAnimation.stop();
                            }
                            dialog.dismiss();
                            animationDone = true;
                            requestInProgress = 0;
                        }
                    }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("cd_id", userId);
                    params.put("item_id", itemId);
                    params.put("city_id", Globellink.Global_city_id);
                    params.put("min_plus", minPlus);
                    params.put("min_qnty", minQty);
                    params.put("small_big", smallBig);
                    return params;
                }
            };
            // Each call creates its own queue. The listener clears that queue's response cache
            // once the request finishes.
            final RequestQueue queue = Volley.newRequestQueue(requireContext());
            queue.add(stringRequest);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    queue.getCache().clear();
                    queue.stop();
                }
            });
        }
    }

    /**
     * Rebuilds every section from a fresh set of lists and new adapters on each call. The caller
     * owns requestInProgress, and both listeners here reset it to 0.
     */
    public final void loadDashboard() {
        this.sliderList = new ArrayList<>();
        this.flashList = new ArrayList<>();
        this.categoryList = new ArrayList<>();
        this.upperCategoryList = new ArrayList<>();
        this.hotProductList = new ArrayList<>();
        this.bonelessList = new ArrayList<>();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://meatshop.example/Android/dashboard",
                new DashboardLinkListener() {
                    public void onResponse(String str) {
                        requestInProgress = 0;
                        hasItems = 0;
                        // Response is "<status>~@~<payload>"; status "0" carries the dashboard JSON, otherwise an error message
                        String[] temp = str.split("~@~");
                         // The shimmer is stopped before the status check, so it ends for error
                         // replies too. A network error never reaches this line, so the shimmer
                         // keeps running.
                         shimmerContainer.stopShimmer();
                         shimmerContainer.setVisibility(View.GONE);
                        // A reply without the separator has no temp[1]. On the "0" path that lands
                        // in the catch below and shows the generic toast; on the other path it is
                        // swallowed silently.
                        if (temp[0].trim().equalsIgnoreCase("0")) {
                            try {
                                JSONArray jSONArray = new JSONArray(temp[1]);
                                // Every object in the array overwrites the base links, city id,
                                // video id and contact texts, while the section lists keep
                                // growing. With several objects, the header fields end up holding
                                // the last object's values.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    sliderImageBase = jSONObject.getString("slider_img_link");
                                    discountImageBase = jSONObject.getString("product_discount_image");
                                    categoryImageBase = jSONObject.getString("cate_img_link");
                                    upperCategoryImageBase = jSONObject.getString("cate_img_link_upper");
                                    Globellink.Global_city_id = jSONObject.getString("city_id");
                                    videoId = jSONObject.getString("videos_id");
                                    openingHours1View.setText(jSONObject.getString("opening_hours1"));
                                    openingHours2View.setText(jSONObject.getString("opening_hours2"));
                                    supportView1.setText(jSONObject.getString("customer_support1"));
                                    supportView2.setText(jSONObject.getString("customer_support2"));
                                    emailView.setText(jSONObject.getString("contact_us_email"));
                                    phoneView.setText(jSONObject.getString("contact_us_phone"));
                                    // onReady reads the field videoId when the player is ready, so
                                    // it uses the last parsed value. The video is loaded at 0
                                    // seconds, then muted and paused.
                                    youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                                        @Override
                                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                            youTubePlayer.loadVideo(videoId, 0);
                                            youTubePlayer.mute();
                                            youTubePlayer.pause();
                                        }
                                    });
                                    getLifecycle().addObserver(youtubePlayerView);

                                    // Each section is parsed in its own try, so a malformed
                                    // section only stops its own list. Items added before the
                                    // failure stay, and the other sections still fill.
                                    try {
                                        JSONArray jSONArray2 = new JSONArray(jSONObject.getString("slider_img"));
                                        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                            JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                                            sliderList.add(new SliderModel(
                                                    sliderImageBase + jSONObject2.getString("image"),
                                                    jSONObject2.getString("product_id"),
                                                    jSONObject2.getString("pro_or_cat"),
                                                    jSONObject2.getString("web_app"),
                                                    jSONObject2.getString("c_id")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray jSONArray3 = new JSONArray(jSONObject.getString("product_discount"));
                                        for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                                            JSONObject jSONObject3 = jSONArray3.getJSONObject(i3);
                                            flashList.add(new FlashModel(
                                                    jSONObject3.getString("p_id"),
                                                    discountImageBase + jSONObject3.getString("main_image"),
                                                    jSONObject3.getString("product_name"),
                                                    jSONObject3.getString("less_than_one_price"),
                                                    jSONObject3.getString("product_discount"),
                                                    jSONObject3.getString("gross_weight"),
                                                    jSONObject3.getString("unit"),
                                                    jSONObject3.getString("net_weight"),
                                                    jSONObject3.getString("description"),
                                                    jSONObject.getString("res_icon"),
                                                    jSONObject3.getString("whole"),
                                                    jSONObject3.getString("coa_id"),
                                                    jSONObject3.getString("item_qty"),
                                                    jSONObject3.getString("greater_than_one_price"),
                                                    jSONObject3.getString("minimum_qunatity"),
                                                    jSONObject3.getString("carting_quantity"),
                                                    jSONObject3.getString("stock_out")));
                                        }
                                    } catch (JSONException e2) {
                                        e2.printStackTrace();
                                    }
                                    try {
                                        JSONArray jSONArray5 = new JSONArray(jSONObject.getString("hot_product"));
                                        for (int i5 = 0; i5 < jSONArray5.length(); i5++) {
                                            JSONObject jSONObject5 = jSONArray5.getJSONObject(i5);
                                            hotProductList.add(new FlashModel(
                                                    jSONObject5.getString("p_id"),
                                                    discountImageBase + jSONObject5.getString("main_image"),
                                                    jSONObject5.getString("product_name"),
                                                    jSONObject5.getString("less_than_one_price"),
                                                    jSONObject5.getString("product_discount"),
                                                    jSONObject5.getString("gross_weight"),
                                                    jSONObject5.getString("unit"),
                                                    jSONObject5.getString("net_weight"),
                                                    jSONObject5.getString("description"),
                                                    jSONObject.getString("res_icon"),
                                                    jSONObject5.getString("whole"),
                                                    jSONObject5.getString("coa_id"),
                                                    jSONObject5.getString("item_qty"),
                                                    jSONObject5.getString("greater_than_one_price"),
                                                    jSONObject5.getString("minimum_qunatity"),
                                                    jSONObject5.getString("carting_quantity"),
                                                    jSONObject5.getString("stock_out")));
                                        }
                                    } catch (JSONException e3) {
                                        e3.printStackTrace();
                                    }
                                    try {
                                        JSONArray jSONArray6 = new JSONArray(jSONObject.getString("bonless"));
                                        for (int i6 = 0; i6 < jSONArray6.length(); i6++) {
                                            JSONObject jSONObject6 = jSONArray6.getJSONObject(i6);
                                            bonelessList.add(new FlashModel(
                                                    jSONObject6.getString("p_id"),
                                                    discountImageBase + jSONObject6.getString("main_image"),
                                                    jSONObject6.getString("product_name"),
                                                    jSONObject6.getString("less_than_one_price"),
                                                    jSONObject6.getString("product_discount"),
                                                    jSONObject6.getString("gross_weight"),
                                                    jSONObject6.getString("unit"),
                                                    jSONObject6.getString("net_weight"),
                                                    jSONObject6.getString("description"),
                                                    jSONObject.getString("res_icon"),
                                                    jSONObject6.getString("whole"),
                                                    jSONObject6.getString("coa_id"),
                                                    jSONObject6.getString("item_qty"),
                                                    jSONObject6.getString("greater_than_one_price"),
                                                    jSONObject6.getString("minimum_qunatity"),
                                                    jSONObject6.getString("carting_quantity"),
                                                    jSONObject6.getString("stock_out")));
                                        }
                                    } catch (JSONException e4) {
                                        e4.printStackTrace();
                                    }
                                    // The global is given the same list instance before and after
                                    // filling, so it reflects whatever items were added, even if
                                    // parsing stops partway through.
                                    Globellink.categoryModelList_selected = categoryList;
                                    try {
                                        JSONArray jSONArray7 = new JSONArray(jSONObject.getString("cat"));
                                        for (int i7 = 0; i7 < jSONArray7.length(); i7++) {
                                            JSONObject jSONObject7 = jSONArray7.getJSONObject(i7);
                                            categoryList.add(new CategoryModel(
                                                    jSONObject7.getString("c_id"),
                                                    categoryImageBase + jSONObject7.getString("image"),
                                                    jSONObject7.getString("cat_name"),
                                                    upperCategoryImageBase + jSONObject7.getString("icon_img"),
                                                    "0"));
                                        }
                                        Globellink.categoryModelList_selected = categoryList;
                                    } catch (JSONException e5) {
                                        e5.printStackTrace();
                                    }
                                    try {
                                        JSONArray jSONArray8 = new JSONArray(jSONObject.getString("cat_upper"));
                                        for (int i8 = 0; i8 < jSONArray8.length(); i8++) {
                                            JSONObject jSONObject8 = jSONArray8.getJSONObject(i8);
                                            upperCategoryList.add(new CategoryModel(
                                                    jSONObject8.getString("c_id"),
                                                    categoryImageBase + jSONObject8.getString("image"),
                                                    jSONObject8.getString("cat_name"),
                                                    upperCategoryImageBase + jSONObject8.getString("icon_img"),
                                                    "0"));
                                        }
                                    } catch (JSONException e6) {
                                        e6.printStackTrace();
                                    }
                                    try {
                                        JSONArray jSONArray9 = new JSONArray(jSONObject.getString("get_details"));
                                        for (int i9 = 0; i9 < jSONArray9.length(); i9++) {
                                            JSONObject jSONObject9 = jSONArray9.getJSONObject(i9);
                                            // The badge shows a positive count; at 0 it is emptied
                                            // as at the start. A non-numeric total_item lands in
                                            // the catch below, which records nothing.
                                            if (Integer.parseInt(jSONObject9.getString("total_item")) > 0) {
                                                cartBadge.setText(jSONObject9.getString("total_item"));
                                                Globellink.cart_item_total = jSONObject9.getString("total_item");
                                                Home.updateNotificationCount(Integer.parseInt(jSONObject9.getString("total_item")));
                                            }  else {
                                              cartBadge.setText("");
                                              Globellink.cart_item_total = "0";
                                              Home.updateNotificationCount(0);
                                            }
                                        }
                                    } catch (Exception e7) {
                                        e7.getStackTrace();
                                    }
                                    // "0" in current_version is the server's answer to the
                                    // checkversion value sent in the request. It shows a
                                    // non-cancelable update prompt on every load that gets this
                                    // answer.
                                    if (jSONObject.getString("current_version").equalsIgnoreCase("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setTitle(getResources().getString(R.string.new_update_found));
                                        builder.setMessage(getResources().getString(R.string.msg_one) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.msg_two)).setIcon((int) R.drawable.logo).setCancelable(false).setPositiveButton(getResources().getString(R.string.update_now), new OpenAppLinkListener(this, jSONObject));
                                        builder.setNegativeButton(getResources().getString(R.string.cancel), DialogDismissListener.INSTANCE);
                                        builder.create().show();
                                    }
                                }
                                // Adapters are rebuilt from the new lists on every load rather
                                // than updated in place.
                                sliderAdapter = new SliderAdapter(sliderList, getContext());
                                sliderRecycler.setHasFixedSize(true);
                                sliderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                sliderRecycler.setAdapter(sliderAdapter);
                                flashAdapter = new FlashAdapter(flashList, getContext(), 1, DashboardFragment.this);
                                flashRecycler.setHasFixedSize(true);
                                flashRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                flashRecycler.setAdapter(flashAdapter);
                                hotAdapter = new FlashAdapter(hotProductList, getContext(), 1,DashboardFragment.this);
                                hotRecycler.setHasFixedSize(true);
                                hotRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                hotRecycler.setAdapter(hotAdapter);
                                bonelessAdapter = new FlashAdapter(bonelessList, getContext(), 1,DashboardFragment.this);
                                bonelessRecycler.setHasFixedSize(true);
                                bonelessRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                bonelessRecycler.setAdapter(bonelessAdapter);
                                categoryAdapter = new CategoryAdapter(categoryList, getContext());
                                categoryRecycler.setHasFixedSize(true);
                                // Categories are shown as a three-column grid; the other sections
                                // scroll horizontally.
                                categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                categoryRecycler.setAdapter(categoryAdapter);
                                upperCategoryAdapter = new UpperCateAdapter(upperCategoryList, getContext(), DashboardFragment.this);
                                upperCategoryRecycler.setHasFixedSize(true);
                                upperCategoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                upperCategoryRecycler.setAdapter(upperCategoryAdapter);
                                // hasItems was reset to 0 at the start of this response. Any
                                // non-empty section sets it to 1, and only when all six are empty
                                // is the error layout shown instead of the dashboard.
                                if (sliderList.size() > 0) {
                                    sliderRecycler.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    sliderRecycler.setVisibility(View.GONE);
                                }
                                if (flashList.size() > 0) {
                                    flashLayout.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    flashLayout.setVisibility(View.GONE);
                                }
                                if (hotProductList.size() > 0) {
                                    hotLayout.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    hotLayout.setVisibility(View.GONE);
                                }
                                if (categoryList.size() > 0) {
                                    categoryLayout.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    categoryLayout.setVisibility(View.GONE);
                                }
                                if (bonelessList.size() > 0) {
                                    bonelessLayout.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    bonelessLayout.setVisibility(View.GONE);
                                }
                                if (upperCategoryList.size() > 0) {
                                    upperCategoryRecycler.setVisibility(VISIBLE);
                                    hasItems = 1;
                                } else {
                                    upperCategoryRecycler.setVisibility(View.GONE);
                                }
                                if (hasItems == 0) {
                                    errorLayout.setVisibility(VISIBLE);
                                    dashboardLayout.setVisibility(View.GONE);
                                } else {
                                    dashboardLayout.setVisibility(VISIBLE);
                                    errorLayout.setVisibility(View.GONE);
                                }
                                shimmerContainer.stopShimmer();
                                shimmerContainer.setVisibility(View.GONE);
                            } catch (Exception e9) {
                                e9.printStackTrace();
                                try {
                                    Toasty.error(requireContext(), getResources()
                                            .getString(R.string.something_wrong), 0, true).show();
                                } catch (Exception e10) {
                                }
                            }
                        } else {
                            // For a non-zero status, temp[1] is shown as the error text. A missing
                            // message or a detached fragment shows nothing.
                            try {
                                Toasty.error(requireContext(), temp[1], 0, true).show();
                            } catch (Exception e10) {
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network failure only releases the guard. The shimmer, layouts and toast
                    // are left untouched.
                    public void onErrorResponse(VolleyError volleyError) {
                        requestInProgress = 0;
                    }
                }) {
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", userId);
                hashMap.put("city_id", Globellink.Global_city_name);
                hashMap.put("token", Globellink.Global_Token);
                hashMap.put("web_app", "App");
                // The app's version number, which the server compares to decide current_version.
                hashMap.put("checkversion", String.valueOf(14));
                return hashMap;
            }
        };
        RequestQueue newRequestQueue = Volley.newRequestQueue(getContext());
        newRequestQueue.add(stringRequest);
        newRequestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                newRequestQueue.getCache().clear();
                newRequestQueue.stop();
            }
        });
    }

    /**
     * Adds one step of a product from a list adapter. Products marked whole "Yes" open the details
     * screen instead. A carting quantity strictly between 0 and 1 opens the quantity sheet.
     * Otherwise a "0" minimum or "0" carting quantity falls back to "1". For example, carting "2"
     * and minimum "0" send min_plus "+2" and min_qnty "1". No animation runs on this path.
     */
    public void addToCart(View view, int i, List<FlashModel> flashList) {
        String carting_minimum_quantity;
        FlashModel flashModel = flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        if (flashModel.getWhole().equalsIgnoreCase("Yes")) {
            startActivity(new Intent(requireActivity(), ProductDetailsActivity.class)
                    .putExtra("p_id", flashModel.getP_id())
                    .putExtra("p_name", flashModel.getProduct_name()));
            return;
        }
        if (Double.parseDouble(flashModel.getCarting_quantity()) < 1.0d
                && Double.parseDouble(flashModel.getCarting_quantity()) > 0.0d) {
            showQtyDialog(flashModel, "cart_add");
        } else {
            if (!flashModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
                carting_minimum_quantity = flashModel.getMinimum_qunatity();
            } else {
                carting_minimum_quantity = "1";
            }
            String product_quantity;
            if (!flashModel.getCarting_quantity().equalsIgnoreCase("0")) {
                product_quantity = flashModel.getCarting_quantity();
            } else {
                product_quantity = "1";
            }
            addToCartRequest(flashModel.getP_id(), "+" + product_quantity, carting_minimum_quantity, "1", 0, 0);
        }
    }

    /**
     * Picks the per-unit price from the quantity as a string: "0" returns unitPrice, anything 1 or
     * more returns infoText, and anything between 0 and 1 returns unitPrice. For example,
     * pickUnitPrice("0.5", "400", "380") gives "400" and pickUnitPrice("1", "400", "380") gives
     * "380". A non-numeric qty other than "0" throws NumberFormatException.
     */
    public final String pickUnitPrice(String qty, String unitPrice, String infoText) {
        return qty.equalsIgnoreCase("0")
                ? unitPrice
                : (Double.parseDouble(qty) >= 1.0 ? infoText : unitPrice);
    }

    /**
     * Applies a percentage discount and returns Java's double text form. For example, base "200"
     * with discount "10" gives 200 - 20 = "180.0", not "180".
     */
    public final String discountedPrice(String base, String discountPercent) {
        double basePrice = Double.parseDouble(base);
        double discount = Double.parseDouble(base) * Double.parseDouble(discountPercent) / 100.0;
        return String.valueOf(basePrice - discount);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showQtyDialog(FlashModel item, String source) {
        // qtyDialogOpen stops a second sheet from stacking on an open one. addToCartRequest resets
        // it when called with dismissFlag 1.
        if (qtyDialogOpen == 0) {
            qtyDialogOpen = 1;
            qtyDialogView = getLayoutInflater().inflate(R.layout.dialog_qty, null);
            qtyBottomSheet = new BottomSheetDialog(requireContext());
            qtyBottomSheet.setContentView(qtyDialogView);
            qtyBottomSheet.setCancelable(false);
            firstQtyRadio = (RadioButton) qtyBottomSheet.findViewById(R.id.first_qty);
            secondQtyRadio = (RadioButton) qtyBottomSheet.findViewById(R.id.second_qty);
            closeIcon = (ImageView) qtyBottomSheet.findViewById(R.id.close_icon_add_on);
            RadioGroup addOnsGroup = qtyBottomSheet.findViewById(R.id.radiogroup);
            chooseLocationButton = (Button) qtyBottomSheet.findViewById(R.id.choose_loca);
            // This dialog only opens when carting_quantity is strictly between 0 and 1, so
            // pickUnitPrice returns less_than_one_price here. The first option is then quantity
            // times that price: 0.5 * 400 = "200.0".
            double greaterPrice = Double.parseDouble(pickUnitPrice(item.getCarting_quantity(),
                    item.getLess_than_one_price(), item.getGreater_than_one_price()));
            String totalCartPrice = String.valueOf(Double.parseDouble(item.getCarting_quantity()) * greaterPrice);
            // Passing "1" always selects greater_than_one_price, the price shown for the "per 1
            // unit" option.
            String lessOnePrice = pickUnitPrice("1", item.getLess_than_one_price(), item.getGreater_than_one_price());
            String optionTwoText;
            String optionOneText;
            if (!item.getProduct_discount().equalsIgnoreCase("0")) {
                // Original price is struck through, followed by the discounted price
                String discountedCart = discountedPrice(totalCartPrice, item.getProduct_discount());
                optionOneText = " | " + item.getRes_icon() + " " + discountedCart + " per " + item.getCarting_quantity() + " " + item.getUnit();
                SpannableString optionOneRich = new SpannableString(item.getRes_icon() + " " + totalCartPrice + optionOneText);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The offsets count from the start of
                // the combined text, which begins with res_icon and a space, so they start after
                // res_icon's length plus one.
                optionOneRich.setSpan(new StrikethroughSpan(), item.getRes_icon().length() + 1, item.getRes_icon().length() + 1 + String.valueOf(totalCartPrice).length(), 33);
                String discountedSingle = discountedPrice(lessOnePrice, item.getProduct_discount());
                optionTwoText = " | " + item.getRes_icon() + " " + discountedSingle + " per 1 " + item.getUnit();
                SpannableString optionTwoRich = new SpannableString(item.getRes_icon() + " " + lessOnePrice + optionTwoText);
                optionTwoRich.setSpan(new StrikethroughSpan(), item.getRes_icon().length() + 1, item.getRes_icon().length() + 1 + String.valueOf(lessOnePrice).length(), 33);
                firstQtyRadio.setText(optionOneRich);
                secondQtyRadio.setText(optionTwoRich);
            } else {
                firstQtyRadio.setText(item.getRes_icon() + " " + totalCartPrice + " per " + item.getCarting_quantity() + " " + item.getUnit());
                secondQtyRadio.setText(item.getRes_icon() + " " + lessOnePrice + " per 1 " + item.getUnit());
            }
            // requireNonNull fails here if the sheet has no window yet, rather than failing at the
            // later window calls.
            Objects.requireNonNull(qtyBottomSheet.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            qtyBottomSheet.getWindow().setGravity(Gravity.BOTTOM);
            qtyBottomSheet.show();
            closeIcon.setOnClickListener(new DashboardDismissListener(this));
            // The source tag ("cart_add", "add" or "min") tells the listener which cart action
            // started the dialog.
            chooseLocationButton.setOnClickListener(new FlashQuantityClickListener(this, source, item));
        }
    }

    @Override
    public void currentLocation(Location location) {
        // Only the first fix counts, and only while no city name is set; a city name already
        // present skips geocoding even without coordinates. Any exception, including an
        // unparseable latitude, is swallowed.
        if (Double.parseDouble(Globellink.Global_latitude) == 0.0) {
            try {
                if (Globellink.Global_city_name == null || Globellink.Global_city_name.equalsIgnoreCase("")) {
                    Globellink.Global_latitude = String.valueOf(location.getLatitude());
                    Globellink.Global_longitude = String.valueOf(location.getLongitude());
                    getAddress(Globellink.Global_latitude, Globellink.Global_longitude);
                }
            } catch (Exception e) {
            }
        }
    }

    public void details_click(View view, int i, List<FlashModel> flashList) {
        FlashModel flashModel = flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        startActivity(new Intent(requireActivity(), ProductDetailsActivity.class)
                .putExtra("p_id", flashModel.getP_id())
                .putExtra("p_name", flashModel.getProduct_name()));
    }

    /**
     * Reverse-geocodes the coordinates with the Google Geocoding API. From the first result,
     * administrative_area_level_2 becomes the city, administrative_area_level_1 the state, and
     * country the country.
     */
    public void getAddress(final String str, final String str2) {
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, new StringBuilder()
                .append("https://maps.googleapis.com/maps/api/geocode/json?latlng=").append(str).append(",")
                .append(str2).append("&sensor=false&key=")
                .append(getResources().getString(R.string.google_maps_key))
                .toString(), new Response.Listener<String>() {
            public void onResponse(String str) {
                if (str != null) {
                    try {
                        JSONArray optJSONArray = new JSONObject(str).optJSONArray("results");
                        if (optJSONArray.length() > 0) {
                            JSONArray optJSONArray2 = new JSONObject(optJSONArray.optJSONObject(0).toString()).optJSONArray("address_components");
                            try {
                                int i = 0;
                                while (true) {
                                    // A missing address_components array throws here. The
                                    // NullPointerException catch below swallows it, so neither the
                                    // dashboard load nor the layout reveal happens on that path.
                                    Objects.requireNonNull(optJSONArray2);
                                    if (i >= optJSONArray2.length()) {
                                        break;
                                    }
                                    JSONArray jSONArray2 = new JSONArray(optJSONArray2.optJSONObject(i).getString("types"));
                                    // The match runs on the whole lowercased types array text. Any
                                    // type containing the string counts, and a later matching
                                    // component overwrites an earlier one.
                                    if (String.valueOf(jSONArray2).toLowerCase().contains("administrative_area_level_2")) {
                                        Globellink.Global_city_name = optJSONArray2.optJSONObject(i).getString("long_name");
                                    }
                                    if (String.valueOf(jSONArray2).toLowerCase().contains("administrative_area_level_1")) {
                                        Globellink.Global_state_name = optJSONArray2.optJSONObject(i).getString("long_name");
                                    }
                                    if (String.valueOf(jSONArray2).toLowerCase().contains("country")) {
                                        Globellink.Global_country_name = optJSONArray2.optJSONObject(i).getString("long_name");
                                    }
                                    i++;
                                }
                                // A component absent from the result leaves the earlier global
                                // value in place; a null value turns into the text "null" in this
                                // concatenation.
                                Globellink.Global_address = Globellink.Global_state_name + ", " + Globellink.Global_country_name;
                                addressLabel.setText(Globellink.Global_city_name);
                                addressView.setText(Globellink.Global_address);
                                Log.d("Location_Sample_Logs", "onResume: 5");
                                if (requestInProgress == 0) {
                                    requestInProgress = 1;
                                    loadDashboard();
                                }
                                errorLoadingLayout.setVisibility(View.GONE);
                                locationLayout.setVisibility(VISIBLE);
                                locationIcon.setVisibility(VISIBLE);
                            } catch (NullPointerException e) {
                            }
                        } else {
                            // No results: the fixed default city, city id and address are used so
                            // the dashboard can still load.
                            Globellink.Global_city_name = "Bhopal";
                            Globellink.Global_city_id = "1";
                            Globellink.Global_address = "Madhya Pradesh, India";
                            addressLabel.setText(Globellink.Global_city_name);
                            addressView.setText(Globellink.Global_address);
                            Log.d("Location_Sample_Logs", "onResume: 6");
                            if (requestInProgress == 0) {
                                requestInProgress = 1;
                                loadDashboard();
                            }
                            errorLoadingLayout.setVisibility(View.GONE);
                            locationLayout.setVisibility(VISIBLE);
                            locationIcon.setVisibility(VISIBLE);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    Globellink.Global_city_name = "Bhopal";
                    Globellink.Global_city_id = "1";
                    Globellink.Global_address = "Madhya Pradesh, India";
                    addressLabel.setText(Globellink.Global_city_name);
                    addressView.setText(Globellink.Global_address);
                    Log.d("Location_Sample_Logs", "onResume: 7");
                    if (requestInProgress == 0) {
                        requestInProgress = 1;
                        loadDashboard();
                    }
                    errorLoadingLayout.setVisibility(View.GONE);
                    locationLayout.setVisibility(VISIBLE);
                    locationIcon.setVisibility(VISIBLE);
                }
                // Sent on every successful HTTP reply, whichever branch ran, so listeners are told
                // a location pass finished.
                Intent intent = new Intent("location");
                intent.putExtra("message", "This is my message!");
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            }
        },
                new Response.ErrorListener() {

                    // A network failure does nothing, so the loading overlay stays until a later
                    // resume or location callback.
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        RequestQueue newRequestQueue = Volley.newRequestQueue(requireContext());
        newRequestQueue.add(stringRequest1);
        newRequestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                newRequestQueue.getCache().clear();
                newRequestQueue.stop();
            }
        });
    }

    /**
     * Builds a new client on each call with this fragment as both callbacks. Nothing here connects
     * it.
     */
    public GoogleApiClient getInstance() {
        return new GoogleApiClient.Builder(requireContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Location results arrive through currentLocation. Any failure while starting is swallowed.
     */
    public void getLocation() {
        try {
            DashboardFragment dashboardFragment = this;
            dashboardFragment.locationHelper = new EasyWayLocation(requireContext(), false, (Listener) dashboardFragment);
            locationHelper.startLocation();
        } catch (Exception e) {
        }
    }

    public void gotonexctivity(View view, int i, List<CategoryModel> categoryList) {
        CategoryModel categoryModel = categoryList.get(i);
        startActivity(new Intent(requireActivity(), CategoryProductActivity.class)
                .putExtra("c_id", categoryModel.getC_id())
                .putExtra("c_name", categoryModel.getCat_name()));
    }

    public void locationCancelled() {
        Log.e("Location_Sample_Logs", "locationCancelled: ");
    }

    public void locationOn() {
        Log.e("Location_Sample_Logs", "locationOn: ");
    }

    /**
     * Removes one step. For a fractional carting quantity that equals item_qty (compared as
     * strings, so "0.5" and "0.50" differ), it sends "-quantity" directly with the fractional
     * quantity as small_big. Any other fractional case opens the sheet in "min" mode. Whole-unit
     * items send "-quantity", with "0" fields falling back to "1".
     */
    public void minusToCart(View view, int i, List<FlashModel> flashList) {
        String carting_minimum_quantity;
        FlashModel flashModel = flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(flashModel.getCarting_quantity()) < 1.0d && Double.parseDouble(flashModel.getCarting_quantity()) > 0.0d) {
            // String equality, not numeric: both values must use the same text form to match.
            if (flashModel.getItem_qty().equalsIgnoreCase(flashModel.getCarting_quantity())) {
                String concatOne = "-" + flashModel.getCarting_quantity();
                addToCartRequest(flashModel.getP_id(), concatOne,
                        flashModel.getMinimum_qunatity(),
                        flashModel.getCarting_quantity(), 0, 1);
                return;
            }
            showQtyDialog(flashModel, "min");
            return;
        }
        if (!flashModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
            carting_minimum_quantity = flashModel.getMinimum_qunatity();
        } else {
            carting_minimum_quantity = "1";
        }
        String product_quantity;
        if (!flashModel.getCarting_quantity().equalsIgnoreCase("0")) {
            product_quantity = flashModel.getCarting_quantity();
        } else {
            product_quantity = "1";
        }
        String concatTwo = "-" + product_quantity;
        addToCartRequest(flashModel.getP_id(), concatTwo, carting_minimum_quantity, "1", 0, 1);
    }

    @SuppressLint("SetTextI18n")
    public void onActivityResult(int i, int i2, Intent intent) {
        // Request code 5 comes from the location picker started in onCreateView; -1 is RESULT_OK
        // and 0 is RESULT_CANCELED. Address type "1" is labelled Home, "2" Work, and any other
        // type uses its own text.
        if (i == 5 && i2 == -1) {
            if (Globellink.selectedAddress != null) {
                if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("1")) {
                    addressLabel.setText("Home");
                } else if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("2")) {
                    addressLabel.setText("Work");
                } else {
                    addressLabel.setText(Globellink.selectedAddress.getOther_text());
                }
                addressView.setText(Globellink.selectedAddress.getFull_address());
                // Only the city name and address change on this path; Global_city_id keeps its
                // previous value.
                Globellink.Global_city_name = Globellink.selectedAddress.getCity();
                Globellink.Global_address = Globellink.selectedAddress.getFull_address();
            } else {
                // Without a selected address, the same default city, id and address used by the
                // location fallbacks apply.
                Globellink.Global_city_name = "Bhopal";
                Globellink.Global_city_id = "1";
                Globellink.Global_address = "Madhya Pradesh, India";
                addressLabel.setText(Globellink.Global_city_name);
                addressView.setText(Globellink.Global_address);
            }
            if (requestInProgress == 0) {
                requestInProgress = 1;
                Log.d("Location_Sample_Logs", "onResume: 111113");
                loadDashboard();
            }
        } else if (i == 5 && i2 == 0) {
            System.out.print("CartFragment : Failure");
        }
    }

    public void onConnected(@Nullable Bundle bundle) {
        Log.e("Location_Sample_Logs", "onConnected: ");
    }

    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Location_Sample_Logs", "onConnectionFailed: ");
    }

    public void onConnectionSuspended(int i) {
        Log.e("Location_Sample_Logs", "onConnectionSuspended: ");
    }

    /**
     * Mirrors addToCart without the whole-product redirect, and plays the cart animation. The
     * sheet opens in "add" mode.
     */
    @Override
    public void plusToCart(View view, final int i, final List<FlashModel> flashList) {
        String carting_minimum_quantity;
        FlashModel flashModel = (FlashModel) flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(flashModel.getCarting_quantity()) < 1.0d
                && Double.parseDouble(flashModel.getCarting_quantity()) > 0.0d) {
            showQtyDialog(flashModel, "add");
            return;
        }
        if (!flashModel.getMinimum_qunatity().equalsIgnoreCase("0")) {
            carting_minimum_quantity = flashModel.getMinimum_qunatity();
        } else {
            carting_minimum_quantity = "1";
        }
        String product_quantity;
        if (!flashModel.getCarting_quantity().equalsIgnoreCase("0")) {
            product_quantity = flashModel.getCarting_quantity();
        } else {
            product_quantity = "1";
        }
        String concatTwo = "+" + product_quantity;
        addToCartRequest(flashModel.getP_id(), concatTwo, carting_minimum_quantity, "1", 0, 1);
    }

    /**
     * Asks Play services to check location settings. Priority 100 is
     * LocationRequest.PRIORITY_HIGH_ACCURACY, with updates every 30 s and no faster than every 5
     * s. setAlwaysShow(true) requests the settings prompt without a "never" choice. googleClient
     * must be assigned before this runs; onResume does that first.
     */
    public void settingsrequest() {
        LocationRequest create = LocationRequest.create();
        create.setPriority(100);
        create.setInterval(30000);
        create.setFastestInterval(5000);
        LocationSettingsRequest.Builder addLocationRequest = new LocationSettingsRequest.Builder().addLocationRequest(create);
        addLocationRequest.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(this.googleClient, addLocationRequest.build()).setResultCallback(new LocationSettingsCallback(this));
    }



    /**
     * The dashboard response listener; the update prompt's link button reaches the fragment
     * through it.
     */
    public abstract class DashboardLinkListener implements Response.Listener<String> {
        public final DashboardFragment fragment = DashboardFragment.this;
    }

}
