/*
 * Shows the activity_fav_order_history layout with no further setup: onCreate only inflates the
 * view and attaches no listeners or data.
 */
package in.peldeto.freschopsbar.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.peldeto.freschopsbar.R;

public class FavOrderHistoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_order_history);
    }
}
