/*
 * Shows the welcome layout; one button press records in user_info that it was seen, opens
 * LoginActivity and finishes this activity.
 */
package in.peldeto.freschopsbar.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.peldeto.freschopsbar.R;

/**
 * First-run screen. SplashScreen shows it while user_info's Welcome_screen is false; its button
 * sets that flag and goes on to LoginActivity.
 */
public class WelcomeScreenActivity extends AppCompatActivity {

    public Button welcomeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        welcomeButton = findViewById(R.id.welcome_button);
        welcomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a read right after sees true.
                prefs.edit().putBoolean("Welcome_screen", true).apply();
                startActivity(new Intent(WelcomeScreenActivity.this, LoginActivity.class));
                // finish removes this screen from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });
    }
}
