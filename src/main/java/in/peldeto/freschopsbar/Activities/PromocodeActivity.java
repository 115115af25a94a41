/*
 * Lists the available promo codes and applies one to the user's order. On creation it reads the
 * stored user id and the "amount_product" extra. If online, it shows a blocking progress dialog
 * and posts the offers-list request. A code is applied either by typing it and tapping apply, or
 * by tapping or long-pressing a list entry; both paths call applyPromocode, which shows the same
 * dialog and posts a request carrying the code. Every request runs on its own new Volley queue,
 * with a finished-listener handed that queue.
 */
package in.peldeto.freschopsbar.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.network.OffersListRequest;
import app.network.PromoListResponseListener;
import app.network.PromocodeCacheClearer;
import app.network.PromocodeErrorListener;
import app.network.PromocodeProgressErrorListener;
import app.network.PromocodeQueueCacheClearer;
import app.network.PromocodeRequest;
import app.network.PromocodeResponseListener;

import in.peldeto.freschopsbar.Adapter.PromoAdapter;
import in.peldeto.freschopsbar.Adapter.RecyclerTouchListener;
import in.peldeto.freschopsbar.Model.PromoModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.List;

public class PromocodeActivity extends AppCompatActivity {
    public RecyclerView promoList;
    public ProgressDialog progressDialog;
    public EditText searchField;
    /**
     * The touch handler indexes this list by row position, so it must stay in the same order as
     * the rows shown.
     */
    public List<PromoModel> promoModels = new ArrayList<>();
    public TextView applyButton;
    public LinearLayout errorLayout;
    public String amountProduct="";
    public PromoModel selectedPromo;
    public PromoAdapter promoAdapter;
    public SharedPreferences prefs;
    public String userId="";
    public int networkState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocode);
        applyButton = findViewById(R.id.apply_button);
        searchField = findViewById(R.id.search_item);
        promoList = findViewById(R.id.promotions_rv);
        errorLayout = findViewById(R.id.error_layout);
        promoList.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.VERTICAL, false));
        promoList.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // relayout of the list container.
        promoList.setHasFixedSize(true);
        prefs = getSharedPreferences("user_info",MODE_PRIVATE);
        userId = prefs.getString("user_id","1");
        promoList.setAdapter(promoAdapter);
        // Null when the starting intent did not carry this extra.
        amountProduct = getIntent().getStringExtra("amount_product");
        // Online only when there is an active network that is both connected and available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!=null && networkInfo.isConnected() && networkInfo.isAvailable())
            networkState = 1;
        else
            networkState = 0;
        if (networkState==1) {
            // get all offers from api
            progressDialog = ProgressDialog.show(PromocodeActivity.this,
                    getResources().getString(R.string.please_wait),
                    getResources().getString(R.string.please_wait),
                    true, false);
            OffersListRequest request = new OffersListRequest(PromocodeActivity.this,
                    Request.Method.POST,
                    "https://shop.example/Android/offers_list",
                    new PromoListResponseListener(PromocodeActivity.this),
                    new PromocodeProgressErrorListener(PromocodeActivity.this));
            RequestQueue requestQueue = Volley.newRequestQueue(PromocodeActivity.this);
            requestQueue.add(request);
            requestQueue.addRequestFinishedListener(new PromocodeCacheClearer(PromocodeActivity.this,requestQueue));
        } else {
            Toast.makeText(PromocodeActivity.this, getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
        }


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is uppercased and trimmed before the check, so "save10 " is sent as
                // "SAVE10". Codes of three or fewer characters, such as "AB1", get a toast and
                // nothing is sent.
                String promocodeApplied = searchField.getText().toString().toUpperCase().trim();
                if (promocodeApplied.length()>3) {
                    applyPromocode(promocodeApplied);
                } else {
                    Toast.makeText(PromocodeActivity.this, getResources().getString(R.string.invaild_promocode), Toast.LENGTH_LONG).show();
                }
            }
        });
        promoList.addOnItemTouchListener(new RecyclerTouchListener(this, promoList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view,final int position){
                        // A list tap skips the length check and sends the model's stored code as
                        // is, after keeping the tapped model in selectedPromo.
                        selectedPromo = promoModels.get(position);
                        applyPromocode(selectedPromo.getPromo_code());
                    }
                    @Override
                    public void onLongClick(View view, int position) {
                        selectedPromo = promoModels.get(position);
                        applyPromocode(selectedPromo.getPromo_code());
                    }
                }));
    }

    /**
     * Runs without a network check, unlike the offers fetch. Each call shows a new non-cancelable
     * dialog and builds a new queue, so repeated taps produce separate requests.
     */
    public final void applyPromocode(String promocode) {
        progressDialog = ProgressDialog.show(PromocodeActivity.this,
                getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait),
                true, false);
        PromocodeRequest request = new PromocodeRequest(PromocodeActivity.this,
                Request.Method.POST,
                "https://shop.example/Android/promocode_order_user",
                new PromocodeResponseListener(PromocodeActivity.this),
                new PromocodeErrorListener(PromocodeActivity.this),
                promocode);
        RequestQueue requestQueue = Volley.newRequestQueue(PromocodeActivity.this);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new PromocodeQueueCacheClearer(PromocodeActivity.this,requestQueue));
    }
}
