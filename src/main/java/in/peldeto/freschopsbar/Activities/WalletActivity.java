/*
 * onCreate binds the views and toolbar and reads the user id from user_info. Every onResume resets
 * the history list, shows the shimmer and posts cd_id to the wallet history endpoint; this
 * includes the first call after onCreate and each return from AddMoneyActivity.
 * WalletResponseListener and WalletErrorListener get this activity and reach its public fields.
 * WalletCacheClearListener is registered on the new queue with a reference to that queue.
 */
package in.peldeto.freschopsbar.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.network.WalletCacheClearListener;
import app.network.WalletErrorListener;
import app.network.WalletResponseListener;

import in.peldeto.freschopsbar.Adapter.WalletAdapter;
import in.peldeto.freschopsbar.Model.WalletModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet: its balance and its credit and debit history, loaded afresh each time the screen
 * shows, and the way to add money.
 */
public class WalletActivity extends AppCompatActivity {

    public ShimmerFrameLayout shimmerView;
    /**
     * Replaced, not cleared, on each onResume, so anything still holding the old list keeps the
     * old entries.
     */
    public List<WalletModel> walletItems = new ArrayList<>();
    public TextView amountToPay;
    public RecyclerView recyclerView;
    public View walletSection;
    public View errorLayout;
    public WalletAdapter adapter;
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // A missing user_id becomes "1", so the history request always carries some id.
        userId = prefs.getString("user_id", "1");
        shimmerView = findViewById(R.id.shimmer_view_container);
        amountToPay = findViewById(R.id.wallet_balance);
        recyclerView = findViewById(R.id.recyclerview_wallet);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletSection = findViewById(R.id.wallet_section);
        errorLayout = findViewById(R.id.error_layout);
        ImageView backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(v -> onBackPressed());
        TextView toolbarText = findViewById(R.id.toolbar_text);
        toolbarText.setText(getResources().getString(R.string.my_wallet));
        Button addMoneyButton = findViewById(R.id.add_money_button);
        // Returning from AddMoneyActivity triggers onResume, which reloads the balance and
        // history.
        addMoneyButton.setOnClickListener(v -> startActivity(new Intent(this, AddMoneyActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each showing starts from an empty history, so money added meanwhile appears.
        walletItems = new ArrayList<>();
        // Hides the error view left by an earlier failure so that a reload starts clean.
        errorLayout.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        // The anonymous subclass reads userId when Volley builds the POST body.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/Android/wallet_history",
                new WalletResponseListener(this), new WalletErrorListener(this)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cd_id", userId);
                return params;
            }
        };
        // A new RequestQueue is created on every onResume, and newRequestQueue also starts its
        // dispatcher threads.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new WalletCacheClearListener(this, requestQueue));
    }
}
