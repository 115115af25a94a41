/*
 * Requests the user's address list once per activity instance in onResume, and offers two ways to
 * add a new delivery address. Both paths open SaveDeliveryLocationActivity with ca_id "0": one
 * directly from the current-location row, the other after a Places autocomplete search. For the
 * search path, the chosen place comes back through onActivityResult, and its name, address and
 * coordinates are passed on as extras. The address-list listeners are given this activity.
 */
package in.peldeto.freschopsbar.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import app.network.AddressListRequest;
import app.network.DeliveryLocationCacheClearListener;
import app.network.DeliveryAddressListErrorListener;
import app.network.DeliveryAddressListResponseListener;

import in.peldeto.freschopsbar.Adapter.DeliveryLocationAdapter;
import in.peldeto.freschopsbar.Model.AddressModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SetDeliveryLocationActivity extends AppCompatActivity {
    public List<AddressModel> addresses = new ArrayList<>();
    public DeliveryLocationAdapter locationAdapter;
    public RecyclerView locationList;
    public Toolbar toolbar;
    public LinearLayout currentLocationLayout,findPlaceLayout;
    public String userId ="";
    public SharedPreferences prefs;
    /**
     * Counts address fetches. onResume fetches only while it is 0, so returning from a child
     * screen does not reload the list.
     */
    public int addressesLoaded = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_delivery_location);
        prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userId = prefs.getString("user_id","1");
        toolbar = findViewById(R.id.toolbar);
        locationList = findViewById(R.id.delivery_location_rv);
        locationList.setHasFixedSize(true);
        // A one-column grid, laid out like a vertical list.
        locationList.setLayoutManager(new GridLayoutManager(SetDeliveryLocationActivity.this, 1));
        currentLocationLayout = findViewById(R.id.current_location_ll);
        findPlaceLayout = findViewById(R.id.find_place_ll);

        // Places is set up only once per process, so later openings of this screen reuse the
        // existing client and key.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findPlaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned place carries only these fields; onActivityResult reads the name,
                // address and LatLng.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.ADDRESS,Place.Field.LAT_LNG);
                // Start the autocomplete activity.
                Intent fetchAddress = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .build(SetDeliveryLocationActivity.this);
                // 15 is the request code matched in onActivityResult.
                startActivityForResult(fetchAddress, 15);
            }
        });
        currentLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addDeliveryFromMap = new Intent(SetDeliveryLocationActivity.this,SaveDeliveryLocationActivity.class)
                        .putExtra("ca_id", "0");
                startActivity(addDeliveryFromMap);
                // The new screen slides in from the right while this one stays still.
                overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume also runs on first start, right after onCreate, so this is where the first
            // fetch happens.
            if (addressesLoaded==0) {
                addressesLoaded = addressesLoaded+1;
                AddressListRequest addressRequest = new AddressListRequest(SetDeliveryLocationActivity.this,
                        Request.Method.POST,
                        "https://shop.example/Android/get_all_list_address",
                        new DeliveryAddressListResponseListener(SetDeliveryLocationActivity.this),
                        new DeliveryAddressListErrorListener(SetDeliveryLocationActivity.this)
                );
                RequestQueue requestQueue = Volley.newRequestQueue(SetDeliveryLocationActivity.this);
                requestQueue.add(addressRequest);
                requestQueue.addRequestFinishedListener(new DeliveryLocationCacheClearListener(SetDeliveryLocationActivity.this,requestQueue));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 15) {
            // A cancelled or failed search is ignored.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(intent);
                Intent placeAdd = new Intent(SetDeliveryLocationActivity.this,SaveDeliveryLocationActivity.class)
                        .putExtra("ca_id","0");
                // Avoids repeating the name. For "City Mall" with address "City Mall, Main Road",
                // only the address is sent. For "Cafe" with address "5 Main Road", the extra is
                // "Cafe, 5 Main Road". requireNonNull throws if the place has no address or name.
                if (Objects.requireNonNull(place.getAddress()).contains(Objects.requireNonNull(place.getName()))) {
                    placeAdd.putExtra("place_address",place.getAddress());
                } else {
                    placeAdd.putExtra("place_address",place.getName()+", "+place.getAddress());
                }
                // Coordinates are passed as decimal strings, so 12.5 becomes "12.5".
                placeAdd.putExtra("latitude",Objects.requireNonNull(place.getLatLng()).latitude+"");
                placeAdd.putExtra("longitude",place.getLatLng().longitude+"");
                startActivityForResult(placeAdd, 25);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes after the default back handling, then the exit slides out to the right.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_nothing,R.anim.slide_out_right);
    }

}
