/*
 * Downloads the stored user's order history with one Volley POST and shows it as a two-column
 * grid. loadOrders runs from onCreate and from pull-to-refresh, each time only when
 * checkConnection reports a network. It resets the list and shows a shimmer placeholder. The
 * response handler splits the server text on "~@~", pairs each order with its items from a second
 * JSON array, and builds OrderHistoryModel objects with currency-prefixed amounts. Any failure
 * hides the grid and shows the error layout.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import in.peldeto.freschopsbar.Adapter.OrderHistoryAdapter;
import in.peldeto.freschopsbar.Model.OrderHistoryDetailModel;
import in.peldeto.freschopsbar.Model.OrderHistoryModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends AppCompatActivity {

    public SharedPreferences preferences;
    public String userId;
    /**
     * Last result of checkConnection, 1 for connected and 0 otherwise; every check overwrites it.
     */
    public int connectionStatus;
    public OrderHistoryAdapter historyAdapter;
    public RecyclerView historyList;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Replaced by a new list at the start of each load, so a refresh never appends to earlier
     * results.
     */
    public List<OrderHistoryModel> orderHistory = new ArrayList<>();
    public ImageView backButton;
    public TextView toolbarText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        backButton = findViewById(R.id.backbutton);
        swipeRefresh = findViewById(R.id.swiperefresh);
        toolbarText = findViewById(R.id.toolbar_text);
        errorLayout = findViewById(R.id.error_layout);
        shimmerLayout = findViewById(R.id.shimmer_view_fragment);
        historyList = findViewById(R.id.recyclerview_history_order);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Falls back to "1" when no user id is stored, and that value is what gets sent as the
        // user_id parameter.
        userId = preferences.getString("user_id", "1");

        historyList.setHasFixedSize(true);
        // Two cards per row in the history grid.
        historyList.setLayoutManager(new GridLayoutManager(this, 2));
        toolbarText.setText(getResources().getString(R.string.history));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkConnection() == 1) {
                    loadOrders();

                } else {
                    Toast.makeText(OrderHistoryActivity.this,
                            getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
                }
                // Clears the pull-to-refresh spinner at once without waiting for the request; the
                // shimmer shows load progress instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        if (checkConnection() == 1) {
            loadOrders();
        } else {
            Toast.makeText(OrderHistoryActivity.this,
                    getResources().getString(R.string.internet_check_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the loading state synchronously and returns. The grid or the error layout is chosen
     * later, in the response or error callback.
     */
    public final void loadOrders() {

        orderHistory = new ArrayList<>();
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // Volley delivers these callbacks on the main thread, so they can change views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://shop.example/Android/order_history",
                new Response.Listener<String>() {
                    @SuppressLint("Assert")
                    @Override
                    public void onResponse(String response) {
                        // Response parts: status, orders, order items, currency symbol
                        String[] splitResponse = response.split("~@~");
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        // Only a return code of "0" counts as success. It is trimmed first, so
                        // surrounding whitespace or newlines do not matter. Any other code shows
                        // part 1 as a toast message, or the app's error text when there is none.
                        String returnCode = splitResponse[0];
                        if (returnCode.trim().equalsIgnoreCase("0")) {
                            try {
                                // Parts 1 and 2 hold the orders and the items of all orders. Part
                                // 3 is the currency symbol prepended to the amounts below.
                                JSONArray jsonArray = new JSONArray(splitResponse[1]);
                                JSONArray itemArray = new JSONArray(splitResponse[2]);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    List<OrderHistoryDetailModel> orderHistoryDetailModels = new ArrayList<>();
                                    List<OrderHistoryDetailModel> orderHistoryDetailModelsFour = new ArrayList<>();
                                    String order_id = "";
                                    // Every item is checked against every order, so the work grows
                                    // as orders times items. Order ids are matched ignoring case.
                                    for (int j = 0; j < itemArray.length(); j++) {
                                        JSONObject itemObject = itemArray.getJSONObject(j);
                                        if (jsonObject.getString("c_order_id").equalsIgnoreCase(itemObject.getString("c_order_id"))) {
                                            order_id = itemObject.getString("c_order_id");
                                            // Item prices get the symbol with no space: symbol "$"
                                            // and item_price "60" give "$60".
                                            orderHistoryDetailModels.add(new OrderHistoryDetailModel(
                                                    itemObject.getString("c_order_id"), itemObject.getString("item_name"),
                                                    itemObject.getString("unit"), itemObject.getString("item_qty"),
                                                    splitResponse[3] + itemObject.getString("item_price"),
                                                    splitResponse[3] + itemObject.getString("total_price"), "0"));
                                        }
                                        // Only the first four matching items, in response order,
                                        // go into the preview list, while the full list keeps them
                                        // all.
                                        if (jsonObject.getString("c_order_id").equalsIgnoreCase(itemObject.getString("c_order_id")) && orderHistoryDetailModelsFour.size() < 4) {
                                            orderHistoryDetailModelsFour.add(new OrderHistoryDetailModel(
                                                    itemObject.getString("c_order_id"), itemObject.getString("item_name"),
                                                    itemObject.getString("unit"), itemObject.getString("item_qty"),
                                                    splitResponse[3] + itemObject.getString("item_price"),
                                                    splitResponse[3] + itemObject.getString("total_price"), "0"));
                                        }
                                    }
                                    // Pad the preview list with placeholder items up to four entries
                                    if (jsonObject.getString("c_order_id").equalsIgnoreCase(order_id)) {
                                        // Padding happens only when at least one item matched,
                                        // since order_id stays "" otherwise. An order with two
                                        // items gets two placeholder entries whose last argument
                                        // is "1" instead of "0". An order with no items keeps an
                                        // empty preview.
                                        if (orderHistoryDetailModelsFour.size() != 4) {
                                            for (int h = orderHistoryDetailModelsFour.size(); h < 4; h++) {
                                                orderHistoryDetailModelsFour.add(new OrderHistoryDetailModel("",
                                                        "", "", "", "", "",
                                                        "1"));
                                            }
                                        }
                                    }

                                    // Order amounts get the symbol plus a space, e.g. "$ 120" for
                                    // product_amount "120", and the invoice id gets a leading "#".
                                    // order_step, db_id, lat and lng are passed on as raw strings.
                                    OrderHistoryModel model = new OrderHistoryModel(
                                            jsonObject.getString("c_order_id"), jsonObject.getString("entry_date"),
                                            jsonObject.getString("prep_time"), jsonObject.getString("deliver_time"),
                                            jsonObject.getString("address"), jsonObject.getString("city_name"),
                                            "#" + jsonObject.getString("invoice_id"), jsonObject.getString("offer_code"),
                                            splitResponse[3] + " " + jsonObject.getString("product_amount"),
                                            splitResponse[3] + " " + jsonObject.getString("est_amount"),
                                            splitResponse[3] + " " + jsonObject.getString("delivery_fees"),
                                            splitResponse[3] + " " + jsonObject.getString("discount_amount"),
                                            jsonObject.getString("payment_mode"),
                                            splitResponse[3] + " " + jsonObject.getString("online_cod_amt"),
                                            splitResponse[3] + " " + jsonObject.getString("wallet_amt"),
                                            splitResponse[3] + " " + jsonObject.getString("amountpay"),
                                            splitResponse[3] + " " + jsonObject.getString("tip_amount"),
                                            orderHistoryDetailModels,
                                            orderHistoryDetailModelsFour,
                                            splitResponse[3] + " " + jsonObject.getString("taxes_charge"),
                                            splitResponse[3] + " " + jsonObject.getString("packing_charge"),
                                            jsonObject.getString("order_step"),
                                            jsonObject.getString("db_id"),
                                            jsonObject.getString("lat"),
                                            jsonObject.getString("lng"));

                                    orderHistory.add(model);
                                }

                                historyList.setVisibility(View.VISIBLE);
                                // A new adapter is built around the fresh list on each successful
                                // load rather than updating the old one.
                                historyAdapter = new OrderHistoryAdapter(OrderHistoryActivity.this, orderHistory);
                                historyList.setAdapter(historyAdapter);

                                // An empty orders array still counts as success but shows the
                                // error layout in place of the grid.
                                if (orderHistory.size() == 0) {
                                    historyList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // A malformed or missing JSON field anywhere hides the whole grid,
                                // so orders parsed before the failure are not shown either.
                                e.printStackTrace();
                                historyList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(OrderHistoryActivity.this, splitResponse.length > 1 ? splitResponse[1].trim() : getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            historyList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(String.valueOf(error), "error");
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("c_order_id", "0");
                return map;
            }
        };

        // Each load builds its own queue. Once its single request finishes, the listener clears
        // that queue's cache and stops its dispatcher threads.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(postRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Returns 1 only when an active network exists and is both connected and available, otherwise
     * 0. It looks at link state only, not at whether the server can be reached.
     */
    public final int checkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            connectionStatus = 1;
        } else {
            connectionStatus = 0;
        }
        return connectionStatus;
    }
}
