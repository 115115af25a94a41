/*
 * Lists the user's notification history. onCreate reads user_id from the "user_info" preferences
 * and, when a network is available, calls loadNotifications. That method posts the id and waits
 * for the response and error listeners, which get this activity. The swipe-to-refresh listener
 * also gets the activity. While isLoading is 1, further loads are ignored.
 */
package in.peldeto.freschopsbar.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import es.dmoral.toasty.Toasty;

import app.network.NotificationErrorListener;
import app.network.NotificationCacheClearListener;
import app.network.NotificationResponseListener;
import app.network.NotificationRefreshListener;

import in.peldeto.freschopsbar.Adapter.NotificationAdapter;
import in.peldeto.freschopsbar.Model.NotificationModel;
import in.peldeto.freschopsbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationActivity extends AppCompatActivity {
    public ShimmerFrameLayout shimmerContainer;
    public RecyclerView notificationRecyclerView;
    public LinearLayout noNotificationLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView toolbarText;
    public ImageView backButton;
    public NotificationAdapter notificationAdapter;
    public SharedPreferences userPrefs;
    /**
     * loadNotifications replaces this list with a new one on every load instead of clearing it.
     */
    public List<NotificationModel> notificationList = new ArrayList<>();
    public String userId = "";
    public String imageBaseUrl = "";
    /**
     * loadNotifications sets it to 1 and does nothing while it stays 1.
     */
    public int isLoading = 0;

    /**
     * Returns 1 for an active network that is both connected and available; otherwise, including
     * when there is no active network, it returns 0.
     */
    public final int isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) ? 1 : 0;
    }


    // Loads the notification list unless a load is already running
    public final void loadNotifications() {
        if (this.isLoading == 0) {
            this.isLoading = 1;
            // Each load starts from a fresh list, so items already in the old list are not mixed
            // into the new load.
            this.notificationList = new ArrayList<>();
            String url = "https://api.example/Android/view_notification";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new NotificationResponseListener(this), new NotificationErrorListener(this)) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> hashMap = new HashMap<>();
                    // userId is the empty string if the preference was never stored.
                    hashMap.put("user_id", NotificationActivity.this.userId);
                    hashMap.put("flag", "1");
                    return hashMap;
                }
            };
            // A new queue is made on every load, using the HttpURLConnection stack.
            RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
            // Each attempt waits up to 5000 ms, and the retry count always reads as 0.
            requestQueue.add(stringRequest).setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentRetryCount() {
                    return 0;
                }

                @Override
                public int getCurrentTimeout() {
                    return 5000;
                }

                // No retries: the error goes straight to the error listener.
                @Override
                public void retry(VolleyError volleyError) throws VolleyError {
                    throw volleyError;
                }
            });
            // The finished listener gets this load's queue so it can act on it after the request
            // ends.
            requestQueue.addRequestFinishedListener(new NotificationCacheClearListener(requestQueue));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen slides out to the right; the toolbar back button goes through this same
        // method, so it gets the same animation.
        overridePendingTransition(R.anim.anim_nothing, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        userPrefs = getSharedPreferences("user_info",MODE_PRIVATE);
        userId=userPrefs.getString("user_id","");
        shimmerContainer=findViewById(R.id.shimmer_view_container);
        swipeRefreshLayout=findViewById(R.id.swiperefresh_notification);
        noNotificationLayout=findViewById(R.id.no_notification);
        backButton=findViewById(R.id.backbutton);
        toolbarText=findViewById(R.id.toolbar_text);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarText.setText(getResources().getString(R.string.history_noti));
        notificationRecyclerView=findViewById(R.id.recyclerview_notification);
        // Pulling to refresh hands control to a listener that holds this activity.
        swipeRefreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        // When offline, no request is sent; a toast appears and the empty-state layout is shown
        // instead.
        if (isNetworkAvailable()==1){
            loadNotifications();
        }else {
            Toasty.info(this,getResources().getString(R.string.internet_check_msg),Toast.LENGTH_SHORT,true).show();
            noNotificationLayout.setVisibility(View.VISIBLE);
        }
    }
}
