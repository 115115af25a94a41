/*
 * Shows the details and live progress of one order held in the static selected-order model.
 * onCreate fills the text views, the item list and a step progress bar from that model, and starts
 * a Firestore poll that hands each rider-document read to DriverLocationListener every three
 * seconds. onMapReady styles the map and drops a home marker at the order's coordinates once the
 * map fragment is ready. The static animateMarker glides a marker to a new location over one
 * second and records that location in prevLoc. It uses LatLngInterpolator for position and a
 * shortest-turn rule for bearing. onDestroy ends the poll that onCreate started.
 */
package in.peldeto.freschopsbar.Activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kofigyan.stateprogressbar.StateProgressBar;

import app.network.DriverLocationListener;

import in.peldeto.freschopsbar.Adapter.OrderHistoryDetailAdapter;
import in.peldeto.freschopsbar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static in.peldeto.freschopsbar.GlobalConfig.Globellink.orderHistoryModel_selected;

public class OrderFoodActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Shared Firestore entry point that every poll tick uses to read from the "delivery_boys"
     * collection.
     */
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Created with the activity, so it posts to the thread that constructs it. The poll loop and
     * its removal in onDestroy both go through this one instance.
     */
    public final Handler handler = new Handler();
    /**
     * The polling loop re-posts itself only while this is true. Once it is set to false, the next
     * tick ends the loop; leaving the screen sets it and drops the pending tick.
     */
    public boolean polling = true;
    public LinearLayout mapLayout;
    public TextView subtotalText, walletAmountText, tipAmountText, orderDateText,
            invoiceNoText, paymentTypeText, taxesText, addressNameText,
            totalAmountText, discountText, packingChargeText, deliveryChargeText, toolbarText;
    public SharedPreferences preferences;
    public Context context;
    public RecyclerView orderDetailsList;
    public OrderHistoryDetailAdapter detailAdapter;
    public ImageView backButton;
    public StateProgressBar stateProgressBar;
    /**
     * Labels for the four-stage progress bar used for order steps "0", "1" and "2"; the step
     * branches at the end of onCreate pick the current stage among them.
     */
    public String[] deliveryStates = {"Order", "Accept", "Pickup", "Delivered"};
    /**
     * Two-stage labels, used only when the order step is "10", with the bar set to its second
     * stage in red.
     */
    public String[] cancelStates = {"Order", "Cancel"};
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    public Marker marker;
    public LatLng position;
    /**
     * Last location passed to animateMarker while a marker existed. Being static, it is shared by
     * every instance of this screen and outlives each one.
     */
    public static Location prevLoc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food);

        context = this;
        backButton = findViewById(R.id.backbutton);
        mapLayout = findViewById(R.id.map_linear);
        invoiceNoText = findViewById(R.id.invoice_no);
        paymentTypeText = findViewById(R.id.payment_type);
        packingChargeText = findViewById(R.id.packing_charge);
        walletAmountText = findViewById(R.id.wallet_amount);
        deliveryChargeText = findViewById(R.id.delivery_charge);
        addressNameText = findViewById(R.id.address_name);
        orderDateText = findViewById(R.id.order_date);
        toolbarText = findViewById(R.id.toolbar_text);
        subtotalText = findViewById(R.id.subtotal_amount);
        taxesText = findViewById(R.id.taxes);
        totalAmountText = findViewById(R.id.total_amount_full);
        discountText = findViewById(R.id.discount_amt2);
        tipAmountText = findViewById(R.id.tip_amount);
        orderDetailsList = findViewById(R.id.orderdetails);
        stateProgressBar = findViewById(R.id.state_pb);
        orderDetailsList.setHasFixedSize(true);
        orderDetailsList.setLayoutManager(new GridLayoutManager(this, 1));
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("c_order_id");
        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Read from the "user_info" preferences, falling back to "1" when no id is stored.
        String userId = preferences.getString("user_id", "1");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_tracker_fm);
        // The map arrives later through onMapReady, so the home marker is placed only after this
        // method has returned.
        mapFragment.getMapAsync(this);

        // order_step has to be an integer string here; Integer.parseInt throws on anything else
        // before the poll is started. Steps "2" and "10" hide the map through this check, ahead of
        // the step branches below.
        if (Integer.parseInt(orderHistoryModel_selected.getOrder_step()) > 1) {
            mapLayout.setVisibility(View.GONE);
        }

        // Poll the rider's document every 3 seconds while tracking is active
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (polling) {
                    // Rebuilt on each tick from the selected order's db_id: db_id "7" gives the
                    // document id "fcb_rider_id_7".
                    String path = "fcb_rider_id_" + orderHistoryModel_selected.getDb_id();
                    // The read is asynchronous. The listener is built with this activity and
                    // handles the completed task whenever it arrives, which may be after later
                    // ticks have been posted.
                    firestore.collection("delivery_boys").document(path).get().addOnCompleteListener(new DriverLocationListener(OrderFoodActivity.this));
                    // Re-posting from inside run keeps exactly one tick pending at a time, which
                    // is what onDestroy's removeCallbacksAndMessages cancels.
                    handler.postDelayed(this, 3000);
                }
            }
        }, 3000);

        invoiceNoText.setText(orderHistoryModel_selected.getInvoice_id());
        toolbarText.setText(orderHistoryModel_selected.getInvoice_id());
        // The entry date is stored with a 24-hour "H" field and shown with an am/pm marker. If
        // parsing fails, the date text keeps its layout value.
        SimpleDateFormat serverFormat = new SimpleDateFormat("y-M-d H:m:s");
        // Shows weekday and full month names with a 12-hour clock.
        SimpleDateFormat shownFormat = new SimpleDateFormat("E MMMM, d, y h:mm a");
        try {
            Date date = serverFormat.parse(orderHistoryModel_selected.getEntry_date());
            String outputText = shownFormat.format(date);
            orderDateText.setText(outputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        addressNameText.setText(orderHistoryModel_selected.getAddress());
        tipAmountText.setText(orderHistoryModel_selected.getTip_amount());
        // Only payment_mode is upper-cased; the other amounts are shown exactly as the model holds
        // them.
        paymentTypeText.setText(orderHistoryModel_selected.getPayment_mode().toUpperCase());
        walletAmountText.setText(orderHistoryModel_selected.getWallet_amt());
        deliveryChargeText.setText(orderHistoryModel_selected.getDelivery_fees());
        subtotalText.setText(orderHistoryModel_selected.getProduct_amount());
        totalAmountText.setText(orderHistoryModel_selected.getOnline_cod_amt());
        packingChargeText.setText(orderHistoryModel_selected.getPacking_charge());
        taxesText.setText(orderHistoryModel_selected.getTaxes_charge());
        discountText.setText(orderHistoryModel_selected.getDiscount_amount());

        detailAdapter = new OrderHistoryDetailAdapter(this, orderHistoryModel_selected.getOrderHistoryDetailModels());
        orderDetailsList.setAdapter(detailAdapter);

        // Only the steps "0", "1", "2" and "10" set up the bar, compared as strings; any other
        // value leaves the bar in its layout state. Step "1" marks the Pickup stage and is the
        // only branch that makes the map visible.
        if (orderHistoryModel_selected.getOrder_step().equalsIgnoreCase("0")) {
            stateProgressBar.setStateDescriptionData(deliveryStates);
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
            stateProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.FOUR);
            stateProgressBar.setForegroundColor(ContextCompat.getColor(this, R.color.bottom_color));
            stateProgressBar.enableAnimationToCurrentState(true);
            mapLayout.setVisibility(View.GONE);
        }
        if (orderHistoryModel_selected.getOrder_step().equalsIgnoreCase("1")) {
            stateProgressBar.setStateDescriptionData(deliveryStates);
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
            stateProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.FOUR);
            stateProgressBar.setForegroundColor(ContextCompat.getColor(this, R.color.bottom_color));
            stateProgressBar.enableAnimationToCurrentState(true);
            mapLayout.setVisibility(View.VISIBLE);
        }
        if (orderHistoryModel_selected.getOrder_step().equalsIgnoreCase("2")) {
            stateProgressBar.setStateDescriptionData(deliveryStates);
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
            stateProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.FOUR);
            stateProgressBar.setForegroundColor(ContextCompat.getColor(this, R.color.green));
            stateProgressBar.enableAnimationToCurrentState(true);
        }
        if (orderHistoryModel_selected.getOrder_step().equalsIgnoreCase("10")) {
            stateProgressBar.setStateDescriptionData(cancelStates);
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
            stateProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.TWO);
            stateProgressBar.setForegroundColor(ContextCompat.getColor(this, R.color.red));
            stateProgressBar.enableAnimationToCurrentState(true);
            mapLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        polling = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        try {
            // A false return means the style JSON could not be parsed, and a missing raw resource
            // throws NotFoundException instead. In both cases the map keeps its default style and
            // setup continues.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
            if (!success) {
                Log.i("Map:Style", "Style parsing failed.");
            } else {
                Log.i("Map:Style", "Style Applied.");
            }
        } catch (Resources.NotFoundException e) {
            Log.i("Map:Style", "Can't find style. Error: ");
        }

        this.googleMap = googleMap;
        // lat and lng arrive as strings on the selected order; Double.parseDouble throws if either
        // one is not numeric.
        LatLng latLng = new LatLng(Double.parseDouble(orderHistoryModel_selected.getLat()), Double.parseDouble(orderHistoryModel_selected.getLng()));

        if (this.googleMap != null) {
            this.googleMap.getUiSettings().setCompassEnabled(false);
            this.googleMap.setBuildingsEnabled(true);

            // Without fine or coarse location permission the method returns here. The gesture
            // settings, the home marker and the camera move are then skipped, and only the compass
            // and buildings settings above take effect.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
            this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
            // Placed once at the order's coordinates; newLatLng centres the camera on it while
            // keeping the current zoom.
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title("Home")
                    .draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hoem_marker));
            this.googleMap.addMarker(markerOptions);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Does nothing for a null marker, and prevLoc is then left unchanged. Start position and
     * rotation are read once per call, so a call made mid-animation starts from wherever the
     * marker is at that moment.
     */
    public static void animateMarker(final Location nloc, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng target = new LatLng(nloc.getLatitude(), nloc.getLongitude());
            final float startRotation = marker.getRotation();
            prevLoc = nloc;
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            // One second with a linear interpolator, so the animated fraction tracks time
            // directly: at 500 ms the marker is halfway to the target.
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                    try {
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, target);
                        marker.setPosition(newPosition);
                        float toRotation = nloc.getBearing();
                        // Turn the shorter way round towards the new bearing
                        float rotation = (toRotation - startRotation + 360) % 360;
                        if (rotation > 180.0) {
                            rotation -= 360;
                        }
                        // Applies the signed turn scaled by the fraction and wraps it into 0..360.
                        // For start 350 and turn 20, v = 0.5 gives (10 + 350 + 360) % 360 = 0.
                        rotation = (v * rotation + startRotation + 360) % 360;
                        marker.setRotation(rotation);
                    } catch (Exception ex) {
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Blends two LatLng points by a fraction from 0 to 1; animateMarker creates only the
     * LinearFixed form.
     */
    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is blended straight with no wrap, since unlike longitude it has no seam
                // to cross.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the short way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    // Example: from longitude 179 to −179 the raw delta −358 becomes +2, so
                    // fraction 0.5 lands at 180 rather than swinging back through 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
