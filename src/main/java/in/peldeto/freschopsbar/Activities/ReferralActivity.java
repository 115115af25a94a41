/*
 * Shows the user's stored referral code and lets them copy or share it. The code is read from
 * shared preferences once in onCreate and displayed, then sent with a referral-data request as
 * soon as the screen opens. Copy puts the code on the clipboard. Share saves a bundled drawable
 * into the media store and offers it, with shareNote as text, through the system chooser.
 */
package in.peldeto.freschopsbar.Activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.network.ReferralErrorListener;
import app.network.ReferralQueueFinishedListener;
import app.network.ReferralRequest;
import app.network.ReferralResponseListener;

import in.peldeto.freschopsbar.R;

public class ReferralActivity extends AppCompatActivity {

    public ImageView backButton, shareButton;
    public TextView toolbarText, firstLineText, copyButton, copyText;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * referralCode is empty when nothing was stored. shareNote starts empty and is read at tap
     * time, so a share sends whatever it holds then.
     */
    public String userId = "", referralCode = "", shareNote = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userId = prefs.getString("user_id","1");
        referralCode = prefs.getString("reffer_code","");
        backButton = findViewById(R.id.backbutton);
        toolbarText = findViewById(R.id.toolbar_text);
        shareButton = findViewById(R.id.all_share);
        firstLineText = findViewById(R.id.first_line_data);
        copyButton = findViewById(R.id.copy_button);
        copyText = findViewById(R.id.copy_text);
        toolbarText.setText(getResources().getString(R.string.referral));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Set once at creation; later changes to the stored code do not show until the screen is
        // recreated.
        copyText.setText(referralCode);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the copied text is the referral
                // code, even when empty.
                ClipData clip = ClipData.newPlainText(getResources().getString(R.string.copied_text), referralCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ReferralActivity.this, getResources().getString(R.string.referral_text), Toast.LENGTH_SHORT).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // Each share writes a new copy of the image into the device's media store
                    // through insertImage. That call returns the new item's content URI as a
                    // string, or null on failure.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logo_share);
                    String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getResources().getString(R.string.app_name), shareNote);
                    // Any exception in these steps, such as Uri.parse rejecting a null path, is
                    // caught below and shown as a generic toast.
                    Uri bitmapUri = Uri.parse(bitmapPath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,bitmapUri);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.referral_code));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,shareNote);
                    // Lets the receiving app read the image URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e){
                    Toast.makeText(ReferralActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The request carries the stored code, which is empty if none was saved.
        // Shown with no network check and non-cancelable, before the referral request is queued.
        progressDialog = ProgressDialog.show(this, //Context
                getResources().getString(R.string.please_wait),
                getResources().getString(R.string.please_wait),
                true, // boolean indeterminate
                false);
        ReferralRequest request = new ReferralRequest(ReferralActivity.this,
                Request.Method.POST,
                "https://shop.example/Android/get_reffer_data",
                new ReferralResponseListener(ReferralActivity.this),
                new ReferralErrorListener(ReferralActivity.this),
                referralCode);
        // A dedicated queue for this request; its finished-listener is given the queue.
        RequestQueue requestQueue = Volley.newRequestQueue(ReferralActivity.this);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new ReferralQueueFinishedListener(ReferralActivity.this,requestQueue));
    }
}
