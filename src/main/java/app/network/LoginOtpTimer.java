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
      Locale locale = Locale.getDefault();
      Object[] args = new Object[2];
      TimeUnit unit = TimeUnit.MILLISECONDS;
      args[0] = unit.toMinutes(millisUntilFinished) % 60L;
      args[1] = unit.toSeconds(millisUntilFinished) % 60L;
      String remaining = String.format(locale, "%02d:%02d", args);
      this.activity.counterText.setText(remaining);
   }
}
