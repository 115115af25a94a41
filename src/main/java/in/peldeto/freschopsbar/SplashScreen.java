/*
 * Shows the splash layout for three seconds, then routes the user according to the user_info
 * preferences. In parallel it asks Firebase Messaging for the registration token and stores it in
 * Globellink.Global_Token only on success. When the timer ends, it opens Home if loggedin is set.
 * Otherwise it opens the welcome screen until Welcome_screen is set, and Login after that. It then
 * finishes itself.
 */
package in.peldeto.freschopsbar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import in.peldeto.freschopsbar.Activities.Home;
import in.peldeto.freschopsbar.Activities.LoginActivity;
import in.peldeto.freschopsbar.Activities.WelcomeScreenActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

public class SplashScreen extends AppCompatActivity {
    public SharedPreferences prefs;
    public boolean loggedIn;
    public boolean welcomeShown;
    public Intent intent;
    public CountDownTimer waitTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);


        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch is ignored, which leaves Global_Token unchanged; no
                        // retry happens here.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        Globellink.Global_Token = task.getResult();
                    }
                });


        // The timer runs for 3000 ms with a 1000 ms tick. Only onFinish does any work, so the tick
        // interval only sets how often the empty onTick runs.
        long milliseconds = 3000;
        waitTimer = new CountDownTimer(milliseconds, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // The preferences are read when the timer ends, not at creation, so values written
                // during the three seconds are seen.
                prefs = getSharedPreferences("user_info", MODE_PRIVATE);
                loggedIn = prefs.getBoolean("loggedin", false);
                welcomeShown = prefs.getBoolean("Welcome_screen", false);

                if (loggedIn) {
                    intent = new Intent(SplashScreen.this, Home.class);
                } else {
                    if (!welcomeShown) {
                        intent = new Intent(SplashScreen.this, WelcomeScreenActivity.class);
                    } else {
                        intent = new Intent(SplashScreen.this, LoginActivity.class);
                    }
                }
                // If the target is already in the task, CLEAR_TOP closes the activities above it.
                // The finish call below drops the splash, so back never returns to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        waitTimer.start();


    }

    // Leaving during the splash ends it: no next screen opens after the user has gone.
    @Override
    public void onDestroy() {
        waitTimer.cancel();
        super.onDestroy();
    }
}
