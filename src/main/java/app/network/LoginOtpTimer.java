/*
 * Counts down the OTP wait on the login screen. Each tick writes the remaining time as mm:ss into
 * the counter text, and on finish the counter is hidden and the resend option is shown.
 */
package app.network;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import in.peldeto.freschopsbar.Activities.LoginActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginOtpTimer extends CountDownTimer {
   public final LoginActivity activity;

   public LoginOtpTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      this.activity.resendOtpText.setVisibility(View.VISIBLE);
      this.activity.counterText.setVisibility(View.GONE);
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onTick(long millisUntilFinished) {
      // For example, 119500 ms gives 1 minute and 119 % 60 = 59 seconds, shown as "01:59"; the %
      // 60 on minutes wraps spans of an hour or more.
      this.activity.counterText.setText(String.format(Locale.getDefault(), "%02d:%02d",
              TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60L,
              TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60L));
   }
}
