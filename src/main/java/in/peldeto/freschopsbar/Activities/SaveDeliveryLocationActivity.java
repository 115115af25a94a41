/*
 * Lets the user pick a delivery location on a map and save it with a house number, a landmark and
 * an address label. The camera centre is the chosen point. When the camera stops, onCameraIdle
 * reverse-geocodes that point through fetchAddress and lookUpAddress, which fill the address text
 * and the city, state, postal code and country fields. Camera moves, autocomplete results and the
 * edit flows set or clear the shared autoLocate flag, and that flag decides whether the lookup
 * runs. Intent extras, read in onCreate and onMapReady, choose between following the device,
 * showing a passed place, or editing the address held in Globellink.selectedAddress. The save
 * button checks the form and hands the activity to saveAddress, which posts it through Volley.
 */
package in.peldeto.freschopsbar.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.network.DeliveryLocationResponseListener;
import app.network.DeliveryLocationErrorListener;
import app.network.DeliveryLocationSaveRequest;
import app.network.DeliveryQueueCacheClearListener;

import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map, camera, fused-location and API-client callback, so the listeners
 * registered in onCreate, buildGoogleApiClient and onMapReady all land in methods below, and those
 * methods share state only through the public fields.
 */
public class SaveDeliveryLocationActivity extends FragmentActivity
        implements OnMapReadyCallback, LocationListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public Context context;
    public BottomSheetBehavior bottomSheet;
    public LatLng selectedLatLng;
    public GoogleMap map;
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public Animation slideUpAnimation, slideDownAnimation;
    /**
     * A decorative image that is kept visible only while the bottom sheet is expanded or nearly
     * so.
     */
    public ImageView dummyImageView;

    public FusedLocationProviderClient locationClient;
    /**
     * lookUpAddress fills the address parts from the first geocoding result, and the save button
     * copies the form values from the edit texts. All start empty, so a failed lookup leaves empty
     * strings rather than null.
     */
    public String userId = "", address = "", state = "", postalCode = "", city = "", country = "", longitudeText = "", latitudeText = "", flatNo = "", landmark = "", addressType = "";
    /**
     * Id of the address being edited. "0" means a new address, for which saveAddress is told "No";
     * any other value sends "Yes". onCreate overwrites it with the "ca_id" extra, which may be
     * null.
     */
    public String caId = "0";
    /**
     * latitude and longitude hold the last camera target or autocomplete pick. currentLatitude and
     * currentLongitude hold the latest device position; they stay null until the first update, so
     * the current-location button does nothing before then.
     */
    public Double latitude, longitude, currentLatitude, currentLongitude;
    /**
     * Stays 0 until the camera has been placed once. onLocationChanged centres on a position only
     * while it is 0, and onMapReady sets it to 1 when an address was passed in, so device updates
     * never move the camera afterwards.
     */
    public int locationInitialized = 0;
    /**
     * When true, onCameraIdle reverse-geocodes the camera centre. It is cleared when an explicit
     * address is chosen or loaded, so that text is not replaced. Any camera move or the
     * current-location button sets it again.
     */
    public boolean autoLocate = true;
    public ProgressDialog progressDialog;
    public ImageView currentLocButton;
    public Button saveButton;
    public RadioButton homeRadio, workRadio, otherRadio;
    public ImageView currentLocImage;
    public EditText otherAddressHeaderEdit, flatNoEdit, landmarkEdit;
    public RadioGroup typeRadioGroup;
    public RelativeLayout otherAddressTitleLayout;
    public TextView cancelText, skipText, addressView;
    public ImageView backArrow;
    public SharedPreferences preferences;

    /**
     * Wires the views and listeners and starts the location sources and the async map load. The
     * map is not ready when this returns, so map-dependent work waits for onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_delivery_location);
        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Falls back to "1" when no user id is stored.
        userId = preferences.getString("user_id", "1");
        addressView = findViewById(R.id.address);
        flatNoEdit = findViewById(R.id.flat_no);
        landmarkEdit = findViewById(R.id.landmark);
        dummyImageView = findViewById(R.id.dummy_image_view);
        typeRadioGroup = findViewById(R.id.type_radiogroup);
        homeRadio = findViewById(R.id.home_radio);
        workRadio = findViewById(R.id.work_radio);
        otherRadio = findViewById(R.id.other_radio);
        currentLocButton = findViewById(R.id.imgCurrentLoc);
        saveButton = findViewById(R.id.save);
        currentLocImage = findViewById(R.id.current_loc_img);
        otherAddressHeaderEdit = findViewById(R.id.other_address_header_et);
        cancelText = findViewById(R.id.cancel_txt);
        otherAddressTitleLayout = findViewById(R.id.other_address_title_layout);
        skipText = findViewById(R.id.skip_txt);
        backArrow = findViewById(R.id.backArrow);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        // Null when the extra is absent; the save handler turns that case into "0".
        caId = getIntent().getStringExtra("ca_id");
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        skipText.setVisibility(View.GONE);
        // Initialize Places.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));
        // From API 23 the permission is granted at run time. The client and the last-location
        // lookup start only if it is already held; nothing here asks for it. Below 23 the grant is
        // taken as given at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(@NotNull Location location) {
                        // The one-off last location is geocoded only when the screen was opened
                        // with extras that hold neither "edit" nor "place_address". Those two
                        // flows set the camera and the text themselves in onMapReady.
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null) {
                            String editFlag = bundle.getString("edit");
                            String placeAddress = bundle.getString("place_address");
                            if (editFlag == null && placeAddress == null) {
                                try {
                                    fetchAddress(location.getLatitude(), location.getLongitude());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
            }
        } else {
            buildGoogleApiClient();
            locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(@NotNull Location location) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        String editFlag = bundle.getString("edit");
                        String placeAddress = bundle.getString("place_address");
                        // getLastLocation delivers null when no position is known yet.
                        if (editFlag == null && placeAddress == null && location != null) {
                            fetchAddress(location.getLatitude(), location.getLongitude());
                        }
                    }
                }
            });
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady receives the map later; until then the map field is null.
        mapFragment.getMapAsync(SaveDeliveryLocationActivity.this);
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // The sheet starts expanded, so the decorative image is made visible to match.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        dummyImageView.setVisibility(View.VISIBLE);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Collapsed hides the image with a slide down and expanded shows it with a slide
                // up, keeping it in step with the sheet.
                if (BottomSheetBehavior.STATE_COLLAPSED == i) {
                    dummyImageView.startAnimation(slideDownAnimation);
                    dummyImageView.setVisibility(View.GONE);
                } else if (BottomSheetBehavior.STATE_EXPANDED == i) {
                    dummyImageView.setVisibility(View.VISIBLE);
                    dummyImageView.startAnimation(slideUpAnimation);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                Log.e("Slide :", "" + v);
                // The offset is 1 when the sheet is fully expanded and 0 when collapsed, so the
                // image is hidden as soon as a drag takes the sheet below 90 percent, for example
                // at 0.85.
                if (v < .9) {
                    dummyImageView.setVisibility(View.GONE);
                    dummyImageView.startAnimation(slideDownAnimation);
                }
            }
        });
        // A click handler as well as the check listener, so tapping Other opens the label editor
        // even when Other is already checked and no check change fires.
        otherRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLocImage.setBackgroundResource(R.drawable.ic_other_marker);
                otherAddressTitleLayout.setVisibility(View.VISIBLE);
                Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
                in.setDuration(500);
                Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
                out.setDuration(500);
                typeRadioGroup.startAnimation(out);
                otherAddressTitleLayout.startAnimation(in);
                typeRadioGroup.setVisibility(View.GONE);
            }
        });
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Home and Work are matched by their lowercased label and write a fixed label into
                // the header field, which becomes addressType on save. Other is matched against
                // the localised string and opens the free-text label editor instead.
                RadioButton rb = radioGroup.findViewById(i);
                if (rb.getText().toString().toLowerCase().equals("home")) {
                    currentLocImage.setBackgroundResource(R.drawable.ic_baseline_home_24);
                    otherAddressHeaderEdit.setText("home");
                } else if (rb.getText().toString().toLowerCase().equals("work")) {
                    currentLocImage.setBackgroundResource(R.drawable.ic_baseline_work_outline_24);
                    otherAddressHeaderEdit.setText("work");
                } else if (rb.getText().toString().equalsIgnoreCase(getResources().getString(R.string.other))) {
                    currentLocImage.setBackgroundResource(R.drawable.ic_other_marker);
                    otherAddressTitleLayout.setVisibility(View.VISIBLE);
                    Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
                    in.setDuration(500);
                    Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
                    out.setDuration(500);
                    typeRadioGroup.startAnimation(out);
                    otherAddressTitleLayout.startAnimation(in);
                    typeRadioGroup.setVisibility(View.GONE);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address = addressView.getText().toString();
                flatNo = flatNoEdit.getText().toString();
                landmark = landmarkEdit.getText().toString();
                addressType = otherAddressHeaderEdit.getText().toString();

                // House/flat and landmark are required and are checked in that order, so only the
                // first missing one is reported. An empty label falls back to "other".
                if (flatNo.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.please_enter_house_and_flat, Toast.LENGTH_SHORT).show();
                } else if (landmark.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.please_enter_landmark, Toast.LENGTH_SHORT).show();
                } else {
                    if (addressType.equalsIgnoreCase("")) {
                        addressType = "other";
                    }
                    // A null caId makes equalsIgnoreCase throw. The catch treats that case as a
                    // new address: it resets caId to "0" and saves with "No".
                    try {
                        if (caId.equalsIgnoreCase("0")) {
                            saveAddress(SaveDeliveryLocationActivity.this, "No");
                        } else {
                            saveAddress(SaveDeliveryLocationActivity.this, "Yes");
                        }
                    } catch (NullPointerException e) {
                        caId = "0";
                        saveAddress(SaveDeliveryLocationActivity.this, "No");
                    }

                }
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        currentLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns geocoding back on so the address follows the camera to the device
                // position. The button does nothing until a location update has set the current
                // coordinates.
                autoLocate = true;
                if (currentLatitude != null && currentLongitude != null) {
                    LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the Other animation: the label editor slides out to the right, the
                // radio group slides back in from the left, and Other is checked again.
                Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
                out.setDuration(500);
                otherAddressTitleLayout.startAnimation(out);
                otherAddressTitleLayout.setVisibility(View.GONE);
                Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
                in.setDuration(500);
                typeRadioGroup.startAnimation(in);
                typeRadioGroup.setVisibility(View.VISIBLE);
                otherRadio.setChecked(true);
            }
        });
    }

    /**
     * Records the coordinates as text and starts a reverse-geocoding lookup. If starting it
     * throws, it tries exactly once more, and an exception from the second attempt goes to the
     * caller.
     */
    public final void fetchAddress(double my_latitude, double my_longitude) {
        this.latitudeText = String.valueOf(my_latitude);
        this.longitudeText = String.valueOf(my_longitude);
        try {
            lookUpAddress(context, my_latitude, my_longitude);
        } catch (Exception e) {
            e.printStackTrace();
            lookUpAddress(context, my_latitude, my_longitude);
        }
    }

    /**
     * Connects a client that carries only the location API. onConnected then starts periodic
     * updates, and onDestroy removes them and disconnects.
     */
    public synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        apiClient.connect();
    }

    /**
     * Sends one GET to the Google Geocoding web service for the point and uses only the first
     * result of the reply. Its formatted_address goes into the address view, and its
     * address_components fill city, state, postalCode and country. Volley delivers the reply on
     * the main thread, so the views are updated directly.
     */
    public void lookUpAddress(final Context context, final double my_latitude, final double my_longitude) {
        this.latitudeText = String.valueOf(my_latitude);
        this.longitudeText = String.valueOf(my_longitude);

        String URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + my_latitude + "," + my_longitude + "&sensor=false&key=" + getResources().getString(R.string.google_maps_key);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray resultArray = object.optJSONArray("results");
                        if (resultArray.length() > 0) {
                            latitudeText = String.valueOf(my_latitude);
                            longitudeText = String.valueOf(my_longitude);
                            String formatted_address = resultArray.optJSONObject(0).optString("formatted_address");
                            addressView.setText(formatted_address);
                            JSONObject firstResult = new JSONObject(resultArray.optJSONObject(0).toString());
                            JSONArray firstAddressArray = firstResult.optJSONArray("address_components");
                            try {
                                // Each component's types array is matched as text, so a component
                                // is picked whenever its serialized types contain the key. level_2
                                // is taken as the city and level_1 as the state. A later matching
                                // component overwrites an earlier one. A field with no match keeps
                                // its previous value: a point with no postal_code keeps the code
                                // from an earlier lookup.
                                for (int i = 0; i < firstAddressArray.length(); i++) {
                                    JSONArray typesArray = new JSONArray(firstAddressArray.optJSONObject(i).getString("types"));
                                    if (String.valueOf(typesArray).toLowerCase().contains("administrative_area_level_2")) {
                                        city = firstAddressArray.optJSONObject(i).getString("long_name");
                                    }

                                    if (String.valueOf(typesArray).toLowerCase().contains("administrative_area_level_1")) {
                                        state = firstAddressArray.optJSONObject(i).getString("long_name");
                                    }

                                    if (String.valueOf(typesArray).toLowerCase().contains("postal_code")) {
                                        postalCode = firstAddressArray.optJSONObject(i).getString("long_name");
                                    }

                                    if (String.valueOf(typesArray).toLowerCase().contains("country")) {
                                        country = firstAddressArray.optJSONObject(i).getString("long_name");
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The local "location" broadcast goes out after every reply that reached this
                // listener, even one with no results or one that failed to parse. It does not go
                // out on a network error.
                Intent intent = new Intent("location");
                // Adding some data
                intent.putExtra("message", "This is my message!");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        });

// Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Handles request code 15. A successful pick moves the stored coordinates to the place and
     * shows its name and address, adding the name in front when the address does not already
     * contain it. For example, name "Central Mall" with address "Main Road, Sector 4" shows
     * "Central Mall, Main Road, Sector 4".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check that the result was from the autocomplete widget.
        if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);

                Log.i("log_data", "Place: " + place.getName() + ", " + place.getId() + ", " + place.getLatLng());

                // requireNonNull makes a place without coordinates fail here with a
                // NullPointerException before any state changes.
                selectedLatLng = new LatLng(Objects.requireNonNull(place.getLatLng()).latitude, place.getLatLng().longitude);

                // autoLocate is cleared so that a camera stop does not replace this text.
                // fetchAddress still runs, though, and its geocoding reply overwrites the address
                // view with the formatted address for the same point.
                autoLocate = false;
                latitude = selectedLatLng.latitude;
                longitude = selectedLatLng.longitude;
                if (place.getAddress().contains(place.getName())) {
                    addressView.setText(place.getAddress());
                } else {
                    addressView.setText(place.getName() + ", " + place.getAddress());
                }
                fetchAddress(latitude, longitude);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("log_data", status.getStatusMessage());
            }
        }
    }

    /**
     * The sheet is collapsed before finishing. overridePendingTransition, called after finish,
     * swaps the exit for a slide out to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        finish();
        overridePendingTransition(R.anim.anim_nothing, R.anim.slide_out_right);
    }

    /**
     * Runs when the camera settles. The settled centre becomes latitude and longitude, and it is
     * geocoded only if autoLocate is set. Skip is re-enabled here after onCameraMove dimmed it.
     */
    @Override
    public void onCameraIdle() {
        try {
            CameraPosition cameraPosition = map.getCameraPosition();
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
            if (autoLocate) {
                fetchAddress(latitude, longitude);
            }
            skipText.setAlpha(1);
            skipText.setClickable(true);
            skipText.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires repeatedly during movement. It collapses the sheet, shows the placeholder text until
     * the lookup started by onCameraIdle replies, dims and disables Skip, and sets autoLocate so
     * the new centre will be geocoded.
     */
    @Override
    public void onCameraMove() {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dummyImageView.setVisibility(View.GONE);
        addressView.setText(getResources().getString((R.string.getting_address)));
        skipText.setAlpha((float) 0.5);
        skipText.setClickable(false);
        skipText.setEnabled(false);
        autoLocate = true;
    }

    /**
     * Asks for a location about every second at balanced power, delivered to onLocationChanged.
     * Updates are requested only when fine location is granted at that moment.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onDestroy() {
        // The updates asked for in onConnected end with the screen.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Only the first update, while locationInitialized is 0, moves the camera at zoom 17: to
     * Globellink.selectedAddress when one is set, otherwise to the device position. That first
     * update also geocodes the device position. Every update refreshes currentLatitude and
     * currentLongitude for the current-location button.
     */
    @Override
    public void onLocationChanged(@NotNull Location location) {
        System.out.println("onLocationChanged ");
        if (locationInitialized == 0) {
            locationInitialized = 1;
            if (Globellink.selectedAddress != null) {
                LatLng latLng = new LatLng(Double.parseDouble(Globellink.selectedAddress.getLat()), Double.parseDouble(Globellink.selectedAddress.getLng()));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(17)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(17)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            // Geocodes the device position even when the camera went to the stored address. The
            // camera's idle lookup also runs, so the text shows whichever reply arrives last.
            fetchAddress(location.getLatitude(), location.getLongitude());
        }

        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();

    }

    /**
     * Applies the raw-resource style, stores the map, registers this activity for camera move and
     * idle, and locks rotation and tilt so the map stays north-up and flat. The extras then choose
     * the start: a place_address with both coordinates shows that place, and edit "yes" loads
     * Globellink.selectedAddress into the form.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json));

            if (!success) {
                Log.i("Map:Style", "Style parsing failed.");
            } else {
                Log.i("Map:Style", "Style Applied.");
            }
        } catch (Resources.NotFoundException e) {
            Log.i("Map:Style", "Can't find style. Error: ");
        }
        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        map.setBuildingsEnabled(true);
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);

        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String editFlag = bundle.getString("edit");
            String addressLatitude = bundle.getString("latitude");
            String addressLongitude = bundle.getString("longitude");
            String placeAddress = bundle.getString("place_address");

            // place_address is used only when both coordinates come with it; otherwise the first
            // device update places the camera.
            if (placeAddress != null) {
                if (addressLatitude != null && addressLongitude != null) {
                    locationInitialized = 1;
                    autoLocate = false;
                    addressView.setText(placeAddress);
                    LatLng latLng = new LatLng(Double.parseDouble(addressLatitude), Double.parseDouble(addressLongitude));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

            }

            // Editing copies the stored address into the form and takes its ua_id as caId, so
            // saving sends "Yes". Type "1" checks Home and "2" checks Work, and the check listener
            // writes the label. Any other type restores the custom text first and then checks
            // Other, which opens the label editor.
            if (editFlag != null) {
                if (editFlag.equals("yes")) {
                    locationInitialized = 1;
                    autoLocate = false;
                    addressView.setText(Globellink.selectedAddress.getFull_address());
                    flatNoEdit.setText(Globellink.selectedAddress.getLocality());
                    landmarkEdit.setText(Globellink.selectedAddress.getLandmark());
                    caId = Globellink.selectedAddress.getUa_id();
                    LatLng latLng = new LatLng(Double.parseDouble(Globellink.selectedAddress.getLat()), Double.parseDouble(Globellink.selectedAddress.getLng()));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    switch (Globellink.selectedAddress.getAddress_type()) {
                        case "1":
                            homeRadio.setChecked(true);
                            break;
                        case "2":
                            workRadio.setChecked(true);
                            break;
                        default:
                            otherAddressHeaderEdit.setText(Globellink.selectedAddress.getOther_text());
                            otherRadio.setChecked(true);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog and stores it in
     * activity.progressDialog, where the listeners given the activity can reach it. It then posts
     * a DeliveryLocationSaveRequest with the area status on a fresh queue: "Yes" for an existing
     * address, "No" for a new one. DeliveryQueueCacheClearListener receives the queue once the
     * request finishes.
     */
    public static void saveAddress(SaveDeliveryLocationActivity activity, String areaStatus) {
        activity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.please_wait), true, false);
        DeliveryLocationSaveRequest deliveryLocationSaveRequest = new DeliveryLocationSaveRequest(activity, Request.Method.POST, "https://api.example/Android/update_address_save", new DeliveryLocationResponseListener(activity), new DeliveryLocationErrorListener(activity), areaStatus);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(deliveryLocationSaveRequest);
        requestQueue.addRequestFinishedListener(new DeliveryQueueCacheClearListener(activity, requestQueue));
    }
}
