/*
 * Shows a page chosen by the launching intent. onCreate takes page_name for the toolbar title and
 * page_id for a POST to the get_other_page endpoint, shows a progress dialog, and queues the
 * request on a new Volley queue. The response, error and finished listeners each receive this
 * activity. Its views and dialog are public fields so code holding the activity can reach them.
 */
package in.peldeto.freschopsbar.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.network.AboutUsCacheClearListener;
import app.network.AboutUsErrorListener;
import app.network.AboutUsRequest;
import app.network.AboutUsResponseListener;

import in.peldeto.freschopsbar.R;

public class AboutUsActivity extends AppCompatActivity {

    public WebView webView;
    public WebSettings webSettings;
    public ImageView backButton;
    public TextView toolbarText;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        webView=findViewById(R.id.webView);
        backButton=findViewById(R.id.backbutton);
        toolbarText=findViewById(R.id.toolbar_text);

        Intent intent = getIntent();
        // A missing page_name extra gives null here; page_id below is read the same way and is
        // passed to the request as given.
        toolbarText.setText(intent.getStringExtra("page_name"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        String page_id=intent.getStringExtra("page_id");

        // The dialog is indeterminate and cancelable, so the user can dismiss it with back while
        // the request is still running.
        progressDialog = ProgressDialog.show(AboutUsActivity.this, getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait), true,
                true);

        AboutUsRequest stringRequest = new AboutUsRequest(AboutUsActivity.this, Request.Method.POST, "https://api.shop.example/Android/get_other_page",
                new AboutUsResponseListener(AboutUsActivity.this),
                new AboutUsErrorListener(AboutUsActivity.this),
                page_id);
        // Each screen gets a fresh queue, and the finished listener is given this same queue so it
        // can act on it once the request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(AboutUsActivity.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new AboutUsCacheClearListener(AboutUsActivity.this, requestQueue));

    }
}
