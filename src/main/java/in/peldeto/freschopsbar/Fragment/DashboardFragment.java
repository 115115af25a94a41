/*
 * Builds the app's home dashboard. It resolves a delivery city, posts to a dashboard endpoint and
 * fills six recycler views from the reply: a slider, discounted products, hot products, a boneless
 * list, a three-column category grid and a horizontal upper-category strip. It also sends cart
 * quantity changes back to the server. onResume chooses the path: with a stored latitude it loads
 * at once; otherwise it checks location settings and, after repeated misses, falls back to a
 * default city, while currentLocation and getAddress turn a device fix into a city name through
 * the Google Geocoding API. Location, city id, token and cart total live in static Globellink
 * fields that other screens also read, and the requestInProgress flag lets only one dashboard or
 * cart request start at a time.
 */
package in.peldeto.freschopsbar.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import in.peldeto.freschopsbar.BuildConfig;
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

/**
 * Implements the Google API client callbacks, the location helper's Listener and the item-click
 * interfaces of FlashAdapter and UpperCateAdapter. loadDashboard passes this fragment into those
 * adapters, so taps on product tiles and upper categories call straight back into the methods of
 * this class.
 */
public class DashboardFragment extends Fragment  implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Listener, FlashAdapter.OnitemfoodClickListener, UpperCateAdapter.OnitemfoodClickListener {

    /**
     * Both are read in onCreateView: userPrefs supplies the user id sent with every request, and
     * firebasePrefs supplies the regId token that is copied into Globellink.Global_Token.
     */
    public SharedPreferences userPrefs, firebasePrefs;
    /**
     * Section containers whose visibility loadDashboard sets from the size of each parsed list.
     * errorLayout replaces dashboardLayout when all six lists come back empty.
     */
    public LinearLayout dashboardLayout,flashLayout,errorLayout,hotLayout,categoryLayout,bonelessLayout,locationLayout;
    /**
     * Created by getLocation; each position fix it reports arrives in currentLocation.
     */
    public EasyWayLocation locationHelper;
    /**
     * Rebuilt on each onResume that finds no stored latitude. settingsrequest uses this client for
     * its location settings check.
     */
    public GoogleApiClient googleClient;
    /**
     * errorLoadingLayout is shown at the start of every onResume and hidden once a city has been
     * chosen or loaded.
     */
    public RelativeLayout errorLoadingLayout,headerLogo;
    public TextView addressLabel,addressView;
    public ImageView locationIcon,notificationIcon;
    public NestedScrollView nestedScroll;
    /**
     * Plays the video whose id arrives in the dashboard reply; loadDashboard attaches the listener
     * that cues it.
     */
    public YouTubePlayerView youtubePlayerView;
    /**
     * The cart line animation and the runnable that restarts it every 3 seconds; animationDone
     * ends that loop.
     */
    public AnimatedVectorDrawableCompat cartAnimation;
    public Runnable animationRunnable;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView cartAnimationLine;
    /**
     * Bottom sheet built by showQtyDialog for products whose cart quantity is a fraction between 0
     * and 1. The two radio buttons offer the fractional amount or one whole unit.
     */
    public BottomSheetDialog qtyBottomSheet;
    public View qtyDialogView;
    public RadioButton firstQtyRadio,secondQtyRadio;
    public ImageView closeIcon;
    public Button chooseLocationButton;
    public TextView cartBadge;
    public FrameLayout cartSection;
    public TextView openingHours1View, openingHours2View, supportView1, supportView2,phoneView, emailView;
    public SliderAdapter sliderAdapter;
    /**
     * Three adapters of one class for the discounted, hot and boneless lists. All three use
     * FlashModel rows and report clicks to this fragment.
     */
    public FlashAdapter flashAdapter,hotAdapter,bonelessAdapter;
    public CategoryAdapter categoryAdapter;
    public UpperCateAdapter upperCategoryAdapter;
    /**
     * The image bases come from the dashboard reply and are prefixed to relative image names while
     * the lists are built. userId is read from preferences once per view creation.
     */
    public String videoId = "",userId = "",sliderImageBase = "",discountImageBase = "",categoryImageBase = "",upperCategoryImageBase = "";
    /**
     * Each loadDashboard replaces these six lists with new instances before parsing, so one load
     * never appends to the rows of a previous load.
     */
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
    /**
     * Coarse and fine location, in the varargs form that hasPermissions accepts.
     */
    public final String[] locationPermissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * Set to 1 by showQtyDialog so that a second tap cannot stack another sheet. addToCartRequest
     * puts it back to 0 when called with dismissFlag 1.
     */
    public int qtyDialogOpen = 0;
    /**
     * Set true by a cart reply or error. The restart runnable checks it before each new cycle.
     */
    public boolean animationDone = false;

    /**
     * Returns true below API 23 (M), or when context or permissions is null, because the loop is
     * skipped. Otherwise it returns false at the first permission not granted: for example, coarse
     * granted and fine denied gives false.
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
        // "0" is kept as the token when no regId has been stored.
        String regid = "0";
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard, using the window token of the freshly inflated view.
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
        userId = userPrefs.getString("user_id", "");
        regid = firebasePrefs.getString("regId", regid);
        // The token stored here is sent as the "token" field of every dashboard request.
        Globellink.Global_Token = regid;
        dashboardLayout = view.findViewById(R.id.show_dashbord);
        // Pull-to-refresh is delegated to DashboardRefreshListener, which receives this fragment.
        swipeRefresh.setOnRefreshListener(new DashboardRefreshListener(DashboardFragment.this));
        // Any scroll, in any direction, hides the header logo; nothing in this class shows it
        // again.
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                headerLogo.setVisibility(View.GONE);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5 is the one onActivityResult checks before applying the address
                // that was picked.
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
                // Home keeps a static reference to one of its navigation views. Clicking it
                // programmatically switches tabs, and a null reference makes the tap do nothing.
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
        // Until a city is known, the loading layout covers the screen and the location bar and
        // icon are hidden. Every branch that settles a city reverses all three.
        errorLoadingLayout.setVisibility(VISIBLE);
        locationLayout.setVisibility(INVISIBLE);
        locationIcon.setVisibility(INVISIBLE);
        // Latitude is stored as text in Globellink. A value that parses to 0.0, such as "0" or
        // "0.0", means no position has been recorded, and a non-numeric value would throw here.
        if (Double.parseDouble(Globellink.Global_latitude) == 0.0) {
            // The client of an earlier resume is let go before a new one is made.
            if (this.googleClient != null) {
                this.googleClient.disconnect();
            }
            GoogleApiClient googleApiClient = buildGoogleApiClient();
            this.googleClient = googleApiClient;
            // One attempt per onResume. The first three resumes without a fix each check location
            // settings and connect a fresh client; the third and every later one also apply the
            // default city.
            if (this.locationRetries < 3 && googleApiClient != null) {
                this.locationRetries++;
                settingsrequest();
                this.googleClient.connect();
            }
            // On the third resume the block above raises the count from 2 to 3, so this block also
            // runs in the same call and raises it to 4. The count keeps growing on later resumes,
            // but only the >= 3 test matters.
            if (this.locationRetries >= 3) {
                this.locationRetries++;
                // The default city uses city id "1". A successful dashboard reply later overwrites
                // Global_city_id with the server's value.
                Globellink.Global_city_name = "Bhopal";
                Globellink.Global_city_id = "1";
                Globellink.Global_address = "Madhya Pradesh, India";
                this.addressLabel.setText(Globellink.Global_city_name);
                this.addressView.setText(Globellink.Global_address);
                Log.d("Location_Sample_Logs", "onResume: 1");
                // Skipped when a dashboard or cart request is already running; that request's own
                // reply updates the screen instead.
                if (this.requestInProgress == 0) {
                    this.requestInProgress = 1;
                    loadDashboard();
                }
                this.errorLoadingLayout.setVisibility(View.GONE);
                this.locationLayout.setVisibility(VISIBLE);
                this.locationIcon.setVisibility(VISIBLE);
            }
        } else {
            // A latitude is already stored, so the stored city and address are shown directly and
            // the dashboard loads without any location work.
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
     * Sends one signed quantity change for an item. minPlus is the change, for example "+2" or
     * "-0.5", minQty the minimum quantity and smallBig a size value. dismissFlag 1 first closes
     * the quantity sheet, and animateFlag 1 runs the line animation on the tapped tile. When
     * another request is running, nothing is sent.
     */
    public final void addToCartRequest(final String itemId, final String minPlus, final String minQty, final String smallBig, int dismissFlag, final int animateFlag) {
        StringRequest stringRequest;
        // The sheet is closed before the guard is checked, so it closes even when the request
        // itself is skipped.
        if (dismissFlag == 1) {
            qtyBottomSheet.dismiss();
            qtyDialogOpen = 0;
        }
        if (this.requestInProgress == 0) {
            this.requestInProgress = 1;
            if (animateFlag == 1) {
                // cartAnimationLine is the view the caller found inside the tapped tile, so the
                // animation plays on that product card.
                cartAnimationLine.setVisibility(VISIBLE);
                animationDone = false;
                cartAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.add_cart_avd_line);
                cartAnimationLine.setBackground(cartAnimation);
                cartAnimation.start();
                // Restart the cart animation every 3 seconds until the request finishes
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked before each restart, so the loop ends at the first 3-second tick
                        // after a reply sets animationDone. A post that is already pending still
                        // fires once but does nothing.
                        if (!animationDone) {
                            cartAnimation.start();
                            cartAnimationLine.postDelayed(animationRunnable, 3000);
                        }
                    }
                };
                cartAnimationLine.postDelayed(animationRunnable, 3000);
            }
            // A non-cancellable, empty dialog covers the screen until the reply or error arrives,
            // blocking further taps while the change is in flight.
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.empty_dialog);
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
                            requestInProgress = 0;
                            // The reply body is only logged. Reloading the dashboard is how the
                            // new quantities, prices and cart badge reach the screen.
                            loadDashboard();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // cartAnimation exists only if this call or an earlier one used
                            // animateFlag 1, so it may be null on this path.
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
                    // Form fields posted with the cart change. cd_id carries the stored user id
                    // and city_id carries the id last set in Globellink.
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
            // Each request gets its own queue. The finished listener clears that queue's cache and
            // stops it once this single request completes, so no queue stays running.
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
     * Posts the user, city and app version, then rebuilds all six sections from the reply. Contact
     * texts, cart badge, video and update prompt are filled from the same reply. Callers set
     * requestInProgress to 1 first, and both the reply and error listeners reset it.
     */
    public final void loadDashboard() {
        // New list objects are created rather than the old ones cleared. The adapters from the
        // previous load keep their own lists until they are replaced after parsing.
        this.sliderList = new ArrayList<>();
        this.flashList = new ArrayList<>();
        this.categoryList = new ArrayList<>();
        this.upperCategoryList = new ArrayList<>();
        this.hotProductList = new ArrayList<>();
        this.bonelessList = new ArrayList<>();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://meatshop.example/Android/dashboard",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The guard is released as soon as any reply arrives, before parsing, so a
                        // parse failure cannot leave the screen unable to reload.
                        requestInProgress = 0;
                        hasItems = 0;
                        // Response is "<status>~@~<payload>"; status "0" carries the dashboard JSON, otherwise an error message
                        String[] responses = response.split("~@~");
                         shimmerContainer.stopShimmer();
                         shimmerContainer.setVisibility(View.GONE);
                        // A reply without the separator has no responses[1]. On the "0" path that lands
                        // in the catch below and shows the generic toast; on the other path it is
                        // swallowed silently.
                        if (responses[0].trim().equalsIgnoreCase("0")) {
                            try {
                                // Each element of the array is handled in full. With more than one
                                // element, later ones overwrite the image bases, contact texts and
                                // city id and append to the same lists.
                                JSONArray dataArray = new JSONArray(responses[1]);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject data = dataArray.getJSONObject(i);
                                    // These base strings are prefixed to the relative image names
                                    // below; for example, base "/img/" and image "a.jpg" give
                                    // "/img/a.jpg".
                                    sliderImageBase = data.getString("slider_img_link");
                                    discountImageBase = data.getString("product_discount_image");
                                    categoryImageBase = data.getString("cate_img_link");
                                    upperCategoryImageBase = data.getString("cate_img_link_upper");
                                    Globellink.Global_city_id = data.getString("city_id");
                                    videoId = data.getString("videos_id");
                                    openingHours1View.setText(data.getString("opening_hours1"));
                                    openingHours2View.setText(data.getString("opening_hours2"));
                                    supportView1.setText(data.getString("customer_support1"));
                                    supportView2.setText(data.getString("customer_support2"));
                                    emailView.setText(data.getString("contact_us_email"));
                                    phoneView.setText(data.getString("contact_us_phone"));
                                    // Every successful load adds another listener. When the player
                                    // reports ready, loadVideo cues videoId from 0 seconds, and
                                    // mute and pause keep it silent and still until the user acts.
                                    youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                                        @Override
                                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                            youTubePlayer.loadVideo(videoId, 0);
                                            youTubePlayer.mute();
                                            youTubePlayer.pause();
                                        }
                                    });
                                    // Registers the player view as a lifecycle observer of this
                                    // fragment, so the player follows the fragment's lifecycle
                                    // events.
                                    getLifecycle().addObserver(youtubePlayerView);

                                    try {
                                        // Each section is parsed in its own try block, so a
                                        // missing or malformed key drops only that section and the
                                        // others still fill.
                                        JSONArray sliderArray = new JSONArray(data.getString("slider_img"));
                                        for (int j = 0; j < sliderArray.length(); j++) {
                                            JSONObject slider = sliderArray.getJSONObject(j);
                                            sliderList.add(new SliderModel(
                                                    sliderImageBase + slider.getString("image"),
                                                    slider.getString("product_id"),
                                                    slider.getString("pro_or_cat"),
                                                    slider.getString("web_app"),
                                                    slider.getString("c_id")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray flashArray = new JSONArray(data.getString("product_discount"));
                                        for (int j = 0; j < flashArray.length(); j++) {
                                            JSONObject flash = flashArray.getJSONObject(j);
                                            // res_icon comes from the parent data object rather
                                            // than from the product, so every row shares it.
                                            // showQtyDialog places it before each price.
                                            flashList.add(new FlashModel(
                                                    flash.getString("p_id"),
                                                    discountImageBase + flash.getString("main_image"),
                                                    flash.getString("product_name"),
                                                    flash.getString("less_than_one_price"),
                                                    flash.getString("product_discount"),
                                                    flash.getString("gross_weight"),
                                                    flash.getString("unit"),
                                                    flash.getString("net_weight"),
                                                    flash.getString("description"),
                                                    data.getString("res_icon"),
                                                    flash.getString("whole"),
                                                    flash.getString("coa_id"),
                                                    flash.getString("item_qty"),
                                                    flash.getString("greater_than_one_price"),
                                                    flash.getString("minimum_qunatity"),
                                                    flash.getString("carting_quantity"),
                                                    flash.getString("stock_out")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Hot products use the same FlashModel field order and the
                                        // same discountImageBase prefix as the discounted list.
                                        JSONArray hotArray = new JSONArray(data.getString("hot_product"));
                                        for (int j = 0; j < hotArray.length(); j++) {
                                            JSONObject hot = hotArray.getJSONObject(j);
                                            hotProductList.add(new FlashModel(
                                                    hot.getString("p_id"),
                                                    discountImageBase + hot.getString("main_image"),
                                                    hot.getString("product_name"),
                                                    hot.getString("less_than_one_price"),
                                                    hot.getString("product_discount"),
                                                    hot.getString("gross_weight"),
                                                    hot.getString("unit"),
                                                    hot.getString("net_weight"),
                                                    hot.getString("description"),
                                                    data.getString("res_icon"),
                                                    hot.getString("whole"),
                                                    hot.getString("coa_id"),
                                                    hot.getString("item_qty"),
                                                    hot.getString("greater_than_one_price"),
                                                    hot.getString("minimum_qunatity"),
                                                    hot.getString("carting_quantity"),
                                                    hot.getString("stock_out")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The server key is spelled "bonless"; the rows use the
                                        // same layout as the discounted products.
                                        JSONArray bonelessArray = new JSONArray(data.getString("bonless"));
                                        for (int j = 0; j < bonelessArray.length(); j++) {
                                            JSONObject boneless = bonelessArray.getJSONObject(j);
                                            bonelessList.add(new FlashModel(
                                                    boneless.getString("p_id"),
                                                    discountImageBase + boneless.getString("main_image"),
                                                    boneless.getString("product_name"),
                                                    boneless.getString("less_than_one_price"),
                                                    boneless.getString("product_discount"),
                                                    boneless.getString("gross_weight"),
                                                    boneless.getString("unit"),
                                                    boneless.getString("net_weight"),
                                                    boneless.getString("description"),
                                                    data.getString("res_icon"),
                                                    boneless.getString("whole"),
                                                    boneless.getString("coa_id"),
                                                    boneless.getString("item_qty"),
                                                    boneless.getString("greater_than_one_price"),
                                                    boneless.getString("minimum_qunatity"),
                                                    boneless.getString("carting_quantity"),
                                                    boneless.getString("stock_out")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // categoryModelList_selected points at this same categoryList
                                    // object, so other screens reading it see the categories once
                                    // they are parsed.
                                    Globellink.categoryModelList_selected = categoryList;
                                    try {
                                        JSONArray categoryArray = new JSONArray(data.getString("cat"));
                                        for (int j = 0; j < categoryArray.length(); j++) {
                                            JSONObject category = categoryArray.getJSONObject(j);
                                            // The tile image takes categoryImageBase and the icon
                                            // takes upperCategoryImageBase; every category starts
                                            // with "0" as its last field.
                                            categoryList.add(new CategoryModel(
                                                    category.getString("c_id"),
                                                    categoryImageBase + category.getString("image"),
                                                    category.getString("cat_name"),
                                                    upperCategoryImageBase + category.getString("icon_img"),
                                                    "0"));
                                        }
                                        Globellink.categoryModelList_selected = categoryList;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Upper categories use the same keys and prefixes as the
                                        // grid categories but feed the horizontal strip.
                                        JSONArray upperArray = new JSONArray(data.getString("cat_upper"));
                                        for (int j = 0; j < upperArray.length(); j++) {
                                            JSONObject upper = upperArray.getJSONObject(j);
                                            upperCategoryList.add(new CategoryModel(
                                                    upper.getString("c_id"),
                                                    categoryImageBase + upper.getString("image"),
                                                    upper.getString("cat_name"),
                                                    upperCategoryImageBase + upper.getString("icon_img"),
                                                    "0"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Only the last element of get_details decides the badge,
                                        // because each element overwrites the badge text, the
                                        // global cart total and Home's count.
                                        JSONArray detailsArray = new JSONArray(data.getString("get_details"));
                                        for (int j = 0; j < detailsArray.length(); j++) {
                                            JSONObject details = detailsArray.getJSONObject(j);
                                            // The badge shows a positive count; at 0 it is emptied
                                            // as at the start. A non-numeric total_item lands in
                                            // the catch below, which records nothing.
                                            if (Integer.parseInt(details.getString("total_item")) > 0) {
                                                cartBadge.setText(details.getString("total_item"));
                                                Globellink.cart_item_total = details.getString("total_item");
                                                Home.updateNotificationCount(Integer.parseInt(details.getString("total_item")));
                                            }  else {
                                              cartBadge.setText("");
                                              Globellink.cart_item_total = "0";
                                              Home.updateNotificationCount(0);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                    // The request sends BuildConfig.VERSION_CODE as checkversion.
                                    // A current_version of "0" in the reply opens an update prompt
                                    // that back cannot dismiss; its update button goes to
                                    // OpenAppLinkListener along with this data object, and Cancel
                                    // goes to DialogDismissListener.
                                    if (data.getString("current_version").equalsIgnoreCase("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setTitle(getResources().getString(R.string.new_update_found));
                                        builder.setMessage(getResources().getString(R.string.msg_one) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.msg_two)).setIcon(R.drawable.logo).setCancelable(false).setPositiveButton(getResources().getString(R.string.update_now), new OpenAppLinkListener(DashboardFragment.this, data));
                                        builder.setNegativeButton(getResources().getString(R.string.cancel), DialogDismissListener.INSTANCE);
                                        builder.create().show();
                                    }
                                }
                                // Adapters and layout managers are created fresh on every load,
                                // replacing the previous ones. The discounted, hot and boneless
                                // adapters all receive this fragment for their clicks.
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
                                // Categories are laid out in a three-column grid; all other
                                // sections scroll horizontally.
                                categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                categoryRecycler.setAdapter(categoryAdapter);
                                upperCategoryAdapter = new UpperCateAdapter(upperCategoryList, getContext(), DashboardFragment.this);
                                upperCategoryRecycler.setHasFixedSize(true);
                                upperCategoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                upperCategoryRecycler.setAdapter(upperCategoryAdapter);
                                // hasItems was reset to 0 when the reply arrived, so it ends at 1
                                // only if at least one of the six lists has a row.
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
                                // If all six lists are empty, the error layout replaces the
                                // dashboard. This includes the case where every section failed to
                                // parse.
                                if (hasItems == 0) {
                                    errorLayout.setVisibility(VISIBLE);
                                    dashboardLayout.setVisibility(View.GONE);
                                } else {
                                    dashboardLayout.setVisibility(VISIBLE);
                                    errorLayout.setVisibility(View.GONE);
                                }
                                // The shimmer is stopped again; the call before parsing has
                                // already hidden it.
                                shimmerContainer.stopShimmer();
                                shimmerContainer.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    Toasty.error(requireContext(), getResources()
                                            .getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            // For a non-zero status, responses[1] is shown as the error text. A missing
                            // message or a detached fragment shows nothing.
                            try {
                                Toasty.error(requireContext(), responses[1], Toast.LENGTH_SHORT, true).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network error only the guard is released. No message is shown and the
                    // sections keep whatever they last displayed.
                    public void onErrorResponse(VolleyError volleyError) {
                        requestInProgress = 0;
                    }
                }) {
            public Map<String, String> getParams() {
                // city_id is filled from Global_city_name, web_app is fixed to "App", and
                // checkversion is the installed version code used for the update check.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("city_id", Globellink.Global_city_name);
                params.put("token", Globellink.Global_Token);
                params.put("web_app", "App");
                params.put("checkversion", String.valueOf(BuildConfig.VERSION_CODE));
                return params;
            }
        };
        // The same one-request queue pattern as addToCartRequest: the queue is stopped and its
        // cache cleared when this request finishes.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(stringRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Handles an add tap on a product tile. Products marked whole "Yes" open their detail screen
     * instead. A fractional cart quantity opens the quantity sheet, and any other quantity posts
     * the change directly with no animation.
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
        // For example, "0.5" opens the sheet, while "0" and "2" fall through to a direct request.
        if (Double.parseDouble(flashModel.getCarting_quantity()) < 1.0d
                && Double.parseDouble(flashModel.getCarting_quantity()) > 0.0d) {
            showQtyDialog(flashModel, "cart_add");
        } else {
            // A minimum quantity of "0" is sent as "1". A cart quantity of "0" is sent as a step
            // of "1", so carting "0" with minimum "0" posts "+1" with minimum "1", and carting "2"
            // posts "+2".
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
     * Chooses the price for a quantity: "0" and anything below 1 get unitPrice, and 1 or more gets
     * infoText. Callers pass the less-than-one price and the greater-than-one price, so "0.5"
     * returns the first and "1" or "2" the second.
     */
    public final String pickUnitPrice(String qty, String unitPrice, String infoText) {
        return qty.equalsIgnoreCase("0")
                ? unitPrice
                : (Double.parseDouble(qty) >= 1.0 ? infoText : unitPrice);
    }

    /**
     * Subtracts a percentage from the base price; for example, base "200" and discount "10" give
     * 200 - 20 = "180.0". Both inputs must parse as doubles.
     */
    public final String discountedPrice(String base, String discountPercent) {
        double basePrice = Double.parseDouble(base);
        double discount = Double.parseDouble(base) * Double.parseDouble(discountPercent) / 100.0;
        return String.valueOf(basePrice - discount);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showQtyDialog(FlashModel item, String source) {
        // A second call while the sheet is open does nothing until qtyDialogOpen is reset.
        if (qtyDialogOpen == 0) {
            qtyDialogOpen = 1;
            qtyDialogView = getLayoutInflater().inflate(R.layout.dialog_qty, null);
            qtyBottomSheet = new BottomSheetDialog(requireContext());
            qtyBottomSheet.setContentView(qtyDialogView);
            qtyBottomSheet.setCancelable(false);
            firstQtyRadio = qtyBottomSheet.findViewById(R.id.first_qty);
            secondQtyRadio = qtyBottomSheet.findViewById(R.id.second_qty);
            closeIcon = qtyBottomSheet.findViewById(R.id.close_icon_add_on);
            chooseLocationButton = qtyBottomSheet.findViewById(R.id.choose_loca);
            // Because the cart quantity is below 1, this picks the less-than-one price. For
            // example, carting "0.5" at a price of 400 gives a total of "200.0". onePrice is the
            // greater-than-one price, say "380".
            double unitPrice = Double.parseDouble(pickUnitPrice(item.getCarting_quantity(),
                    item.getLess_than_one_price(), item.getGreater_than_one_price()));
            String totalCartPrice = String.valueOf(Double.parseDouble(item.getCarting_quantity()) * unitPrice);
            String onePrice = pickUnitPrice("1", item.getLess_than_one_price(), item.getGreater_than_one_price());
            String optionTwoText;
            String optionOneText;
            if (!item.getProduct_discount().equalsIgnoreCase("0")) {
                // Original price is struck through, followed by the discounted price
                String discountedCart = discountedPrice(totalCartPrice, item.getProduct_discount());
                // With a 10% discount, the example gives "200.0" struck through, then " | ", the
                // discounted "180.0" and "per 0.5" with the unit. The second option strikes "380"
                // and shows "342.0 per 1".
                optionOneText = " | " + item.getRes_icon() + " " + discountedCart + " per " + item.getCarting_quantity() + " " + item.getUnit();
                SpannableString optionOneRich = new SpannableString(item.getRes_icon() + " " + totalCartPrice + optionOneText);
                // The offsets count from the start of the combined text, which begins with res_icon
                // and a space, so they start after res_icon's length plus one.
                optionOneRich.setSpan(new StrikethroughSpan(), item.getRes_icon().length() + 1, item.getRes_icon().length() + 1 + totalCartPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String discountedSingle = discountedPrice(onePrice, item.getProduct_discount());
                optionTwoText = " | " + item.getRes_icon() + " " + discountedSingle + " per 1 " + item.getUnit();
                SpannableString optionTwoRich = new SpannableString(item.getRes_icon() + " " + onePrice + optionTwoText);
                optionTwoRich.setSpan(new StrikethroughSpan(), item.getRes_icon().length() + 1, item.getRes_icon().length() + 1 + onePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstQtyRadio.setText(optionOneRich);
                secondQtyRadio.setText(optionTwoRich);
            } else {
                // Without a discount, each option shows the plain price and its quantity, for
                // example "200.0 per 0.5 kg" and "380 per 1 kg" when the unit is kg.
                firstQtyRadio.setText(item.getRes_icon() + " " + totalCartPrice + " per " + item.getCarting_quantity() + " " + item.getUnit());
                secondQtyRadio.setText(item.getRes_icon() + " " + onePrice + " per 1 " + item.getUnit());
            }
            // Stretches the sheet to the full width and anchors it at the bottom. requireNonNull
            // fails fast if the dialog has no window.
            Objects.requireNonNull(qtyBottomSheet.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            qtyBottomSheet.getWindow().setGravity(Gravity.BOTTOM);
            qtyBottomSheet.show();
            // Both listeners receive this fragment; the choose button also receives the source tag
            // ("cart_add", "add" or "min") and the item.
            closeIcon.setOnClickListener(new DashboardDismissListener(this));
            chooseLocationButton.setOnClickListener(new FlashQuantityClickListener(this, source, item));
        }
    }

    @Override
    public void currentLocation(Location location) {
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
        // Opens the product detail screen for the tapped row, sending its id and name.
        // cartAnimationLine is also updated to the tapped tile.
        FlashModel flashModel = flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        startActivity(new Intent(requireActivity(), ProductDetailsActivity.class)
                .putExtra("p_id", flashModel.getP_id())
                .putExtra("p_name", flashModel.getProduct_name()));
    }

    /**
     * Reverse-geocodes the coordinates with the Google Geocoding API and reads the city, state and
     * country from the first result. It then loads the dashboard if no request is running. An
     * empty result list or a null reply applies the default city instead.
     */
    public void getAddress(final String latitude, final String longitude) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, new StringBuilder()
                .append("https://maps.googleapis.com/maps/api/geocode/json?latlng=").append(latitude).append(",")
                .append(longitude).append("&sensor=false&key=")
                .append(getResources().getString(R.string.google_maps_key))
                .toString(), new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Only the first result is read; its address_components supply the three
                        // names.
                        JSONArray results = new JSONObject(response).optJSONArray("results");
                        if (results.length() > 0) {
                            JSONArray components = new JSONObject(results.optJSONObject(0).toString()).optJSONArray("address_components");
                            try {
                                for (int i = 0; i < components.length(); i++) {
                                    JSONArray types = new JSONArray(components.optJSONObject(i).getString("types"));
                                    // Matches on the lowercased JSON text of the types array. When
                                    // several components match, the last one wins; level 2 becomes
                                    // the city name and level 1 the state.
                                    if (String.valueOf(types).toLowerCase().contains("administrative_area_level_2")) {
                                        Globellink.Global_city_name = components.optJSONObject(i).getString("long_name");
                                    }
                                    if (String.valueOf(types).toLowerCase().contains("administrative_area_level_1")) {
                                        Globellink.Global_state_name = components.optJSONObject(i).getString("long_name");
                                    }
                                    if (String.valueOf(types).toLowerCase().contains("country")) {
                                        Globellink.Global_country_name = components.optJSONObject(i).getString("long_name");
                                    }
                                }
                                // For example, state "Madhya Pradesh" and country "India" give
                                // "Madhya Pradesh, India". The city name stays separate for the
                                // label.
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
                // After any branch that does not throw, a local broadcast with action "location"
                // is sent; receivers elsewhere in the app can react to the new address.
                Intent intent = new Intent("location");
                intent.putExtra("message", "This is my message!");
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            }
        },
                new Response.ErrorListener() {

                    // A failed geocoding request does nothing: no default city is applied and the
                    // loading layout stays on screen.
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        RequestQueue queue = Volley.newRequestQueue(requireContext());
        queue.add(stringRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Registers this fragment for both connection callbacks and adds only the location services
     * API. Callers must call connect on the client themselves.
     */
    public GoogleApiClient buildGoogleApiClient() {
        return new GoogleApiClient.Builder(requireContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Starts the location helper with this fragment as its listener, so fixes arrive in
     * currentLocation. Any exception during setup is swallowed and no position follows.
     */
    public void getLocation() {
        try {
            locationHelper = new EasyWayLocation(requireContext(), false, this);
            locationHelper.startLocation();
        } catch (Exception e) {
        }
    }

    public void openCategory(View view, int i, List<CategoryModel> categoryList) {
        // Opens the product list of the tapped category, passing its id and name.
        CategoryModel categoryModel = categoryList.get(i);
        startActivity(new Intent(requireActivity(), CategoryProductActivity.class)
                .putExtra("c_id", categoryModel.getC_id())
                .putExtra("c_name", categoryModel.getCat_name()));
    }

    /**
     * Location helper callbacks that only log; they change no state.
     */
    public void locationCancelled() {
        Log.e("Location_Sample_Logs", "locationCancelled: ");
    }

    public void locationOn() {
        Log.e("Location_Sample_Logs", "locationOn: ");
    }

    /**
     * Handles a minus tap. For a fractional cart quantity whose item_qty text equals it, it
     * removes exactly that amount with animation; for example, "0.5" and "0.5" post "-0.5" with
     * smallBig "0.5". A fractional quantity that does not match opens the sheet with source "min".
     */
    public void minusToCart(View view, int i, List<FlashModel> flashList) {
        String carting_minimum_quantity;
        FlashModel flashModel = flashList.get(i);
        cartAnimationLine = view.findViewById(R.id.animation_line_cart_add);
        if (Double.parseDouble(flashModel.getCarting_quantity()) < 1.0d && Double.parseDouble(flashModel.getCarting_quantity()) > 0.0d) {
            // The comparison is on text, so "0.5" and "0.50" count as different and lead to the
            // sheet.
            if (flashModel.getItem_qty().equalsIgnoreCase(flashModel.getCarting_quantity())) {
                String minusData = "-" + flashModel.getCarting_quantity();
                addToCartRequest(flashModel.getP_id(), minusData,
                        flashModel.getMinimum_qunatity(),
                        flashModel.getCarting_quantity(), 0, 1);
                return;
            }
            showQtyDialog(flashModel, "min");
            return;
        }
        // Same defaults as addToCart: minimum "0" becomes "1" and cart quantity "0" becomes a step
        // of "1". Carting "2" therefore posts "-2", with animation.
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
        String quantityChange = "-" + product_quantity;
        addToCartRequest(flashModel.getP_id(), quantityChange, carting_minimum_quantity, "1", 0, 1);
    }

    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (Globellink.selectedAddress != null) {
                // Address type "1" is labelled Home and "2" Work; any other type shows its own
                // other_text. Global_city_id is not changed in this branch.
                if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("1")) {
                    addressLabel.setText("Home");
                } else if (Globellink.selectedAddress.getAddress_type().equalsIgnoreCase("2")) {
                    addressLabel.setText("Work");
                } else {
                    addressLabel.setText(Globellink.selectedAddress.getOther_text());
                }
                addressView.setText(Globellink.selectedAddress.getFull_address());
                Globellink.Global_city_name = Globellink.selectedAddress.getCity();
                Globellink.Global_address = Globellink.selectedAddress.getFull_address();
            } else {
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
        } else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled picker only prints a line; the displayed address and dashboard stay as
            // they were.
            System.out.print("CartFragment : Failure");
        }
    }

    /**
     * Connection callbacks only log. Location fixes come through the location helper and
     * currentLocation instead.
     */
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("Location_Sample_Logs", "onConnected: ");
    }

    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Location_Sample_Logs", "onConnectionFailed: ");
    }

    public void onConnectionSuspended(int i) {
        Log.e("Location_Sample_Logs", "onConnectionSuspended: ");
    }

    @Override
    public void plusToCart(View view, final int i, final List<FlashModel> flashList) {
        String carting_minimum_quantity;
        FlashModel flashModel = flashList.get(i);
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
        String quantityChange = "+" + product_quantity;
        addToCartRequest(flashModel.getP_id(), quantityChange, carting_minimum_quantity, "1", 0, 1);
    }

    /**
     * Asks Google Play services whether the device's location settings meet a high-accuracy
     * request with a 30 s interval and 5 s fastest interval. setAlwaysShow lets the resolution
     * prompt appear, and the result goes to LocationSettingsCallback with this fragment. onResume
     * calls this just before googleClient.connect().
     */
    public void settingsrequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(this.googleClient, builder.build()).setResultCallback(new LocationSettingsCallback(this));
    }




}
