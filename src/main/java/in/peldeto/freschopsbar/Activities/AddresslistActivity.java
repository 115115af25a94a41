/*
 * Lists the user's saved delivery addresses. onCreate sets up a one-column RecyclerView and checks
 * connectivity. If the device is online, it starts a shimmer placeholder and POSTs to
 * get_all_list_address on a new Volley queue, handing this activity to the response, error and
 * finished listeners. If offline, it only shows an error toast. The list, adapter and layout views
 * are public fields so code holding the activity can reach them. The add button opens
 * SaveDeliveryLocationActivity.
 */
package in.peldeto.freschopsbar.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import es.dmoral.toasty.Toasty;

import app.network.AddressListCacheClearer;
import app.network.AddressListErrorLogger;
import app.network.AddressListRequest;
import app.network.AddressListResponseListener;

import in.peldeto.freschopsbar.Adapter.DeliveryLocationAdapter;
import in.peldeto.freschopsbar.Model.AddressModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.List;

public class AddresslistActivity extends AppCompatActivity {

    public RecyclerView addressRecycler;
    public DeliveryLocationAdapter adapter;
    /**
     * Starts as an empty list, so it is never null for code that reads it through the activity.
     */
    public List<AddressModel> addresses = new ArrayList<>();
    public int networkAvailable;
    public RelativeLayout errorLayout;
    public SharedPreferences prefs;
    public String userId;
    public Button addAddressButton;
    public ShimmerFrameLayout shimmerView;
    public ScrollView rootScroll;
    public ImageView backButton;
    public TextView toolbarText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);

        addressRecycler = findViewById(R.id.manage_address_rv);
        addAddressButton = findViewById(R.id.add_new_address);
        shimmerView = findViewById(R.id.shimmer_view_tablres);
        rootScroll = findViewById(R.id.root_view);

        errorLayout = findViewById(R.id.error_layout);
        prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // Falls back to "1" when no user_id is stored.
        userId = prefs.getString("user_id", "1");

        // A fixed size lets RecyclerView skip relaying itself out when its contents change. A
        // GridLayoutManager with span count 1 lays items out as a single vertical column.
        addressRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(AddresslistActivity.this, 1);
        addressRecycler.setLayoutManager(layoutManager);

        backButton=findViewById(R.id.backbutton);
        toolbarText=findViewById(R.id.toolbar_text);
        toolbarText.setText(getResources().getString(R.string.manage_addres));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The request is sent only when there is an active network that is both connected and
        // available; a null active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) AddresslistActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                networkAvailable = 1;
            } else {
                networkAvailable = 0;
            }
        } else {
            // not connected to the internet
            networkAvailable = 0;
        }

        if (networkAvailable == 1) {
            // The shimmer is started and shown only on the online path, so the placeholder never
            // appears when offline.
            shimmerView.startShimmer();
            shimmerView.setVisibility(View.VISIBLE);

            AddressListRequest stringRequest = new AddressListRequest(AddresslistActivity.this, Request.Method.POST, "https://api.shop.example/Android/get_all_list_address",
                    new AddressListResponseListener(AddresslistActivity.this),
                    new AddressListErrorLogger(AddresslistActivity.this));
            RequestQueue requestQueue = Volley.newRequestQueue(AddresslistActivity.this);
            requestQueue.add(stringRequest);
            // This listener is registered after add, on a queue made just for this request, and is
            // given that queue so it can act on it when the request finishes.
            requestQueue.addRequestFinishedListener(new AddressListCacheClearer(AddresslistActivity.this, requestQueue));

        }else {
            // When offline, nothing schedules a retry; the request is only made in onCreate, so
            // the list stays empty until the activity is created again.
            Toasty.error(AddresslistActivity.this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT, true).show();
        }

        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes ca_id as the string "0" and uses slide_in_right for the entering screen.
                startActivity(new Intent(AddresslistActivity.this, SaveDeliveryLocationActivity.class).putExtra("ca_id","0"));
                overridePendingTransition(R.anim.slide_in_right, R.anim.anim_nothing);
            }
        });

    }
}
