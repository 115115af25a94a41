/*
 * Shows the app's main screen: a bottom navigation bar wired to the navigation host, an in-app
 * update check started on open, and a count badge on the cart tab. The badge and the cart tab view
 * are kept in static fields, so updateNotificationCount can change the badge from anywhere once
 * onCreate has run. Pressing back asks for a second press before the app closes.
 */
package in.peldeto.freschopsbar.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sanojpunchihewa.updatemanager.UpdateManager;

import in.peldeto.freschopsbar.R;

public class Home extends AppCompatActivity {
    /**
     * Stays null until onCreate creates it, which is why updateNotificationCount checks for null
     * first.
     */
    public static BadgeDrawable badgeDrawable;
    public BottomNavigationView bottomNavigation;
    public NavController navController;
    public UpdateManager updateManager;
    /**
     * Set to 1 by the first back press; with back_pressed it decides whether the next press exits.
     */
    public int exitPressCount = 0;
    @SuppressLint("StaticFieldLeak")
    public static View view_navigation_global;

    // An empty cart hides the badge, so no old count stays on it.
    public static void updateNotificationCount(int count) {
        if (badgeDrawable != null) {
            badgeDrawable.setNumber(count);
            badgeDrawable.setVisible(count != 0);
        }
    }

    public static long back_pressed;

    // Exits only when back is pressed twice within two seconds
    @Override
    public void onBackPressed() {

        // Example: a press at 10000 ms stores 10000, and a second press at 11500 exits because
        // 12000 > 11500; a second press at 12500 only shows the toast again.
        if (back_pressed + 2000 > System.currentTimeMillis() && exitPressCount == 1) {
            super.onBackPressed();
            finishAffinity();
        } else {
            exitPressCount = 1;

            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Every press records its time, so the two-second window always counts from the last
        // press.
        back_pressed = System.currentTimeMillis();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        // Built in mode 0 and started as soon as the screen is created.
        updateManager = UpdateManager.Builder(this)
                .mode(0);

        updateManager.start();
        // Created on the cart menu item, so the count shows on that tab.
        badgeDrawable = bottomNavigation.getOrCreateBadge(R.id.navigation_cart);
        // Any analytics failure is swallowed so the screen still finishes opening.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.logEvent("main_activity_ready", null);
        } catch (Exception ignored) {
        }
        view_navigation_global = bottomNavigation.findViewById(R.id.navigation_cart);
    }
}
