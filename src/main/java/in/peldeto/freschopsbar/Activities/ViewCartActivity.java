/*
 * Hosts the cart screen: each time onCreate runs it adds a new CartFragment into the
 * view_cart_container layout, and on back it slides out to the right.
 */
package in.peldeto.freschopsbar.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.peldeto.freschopsbar.Fragment.CartFragment;
import in.peldeto.freschopsbar.R;

public class ViewCartActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;
    public Fragment cartFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cart);
        fragmentManager = getSupportFragmentManager();
        cartFragment = new CartFragment();
        // commit schedules the add, so the fragment appears once this transaction runs rather than
        // immediately.
        fragmentManager.beginTransaction().add(R.id.view_cart_container,cartFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_nothing,R.anim.slide_out_right);
    }

}
