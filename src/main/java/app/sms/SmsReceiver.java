/*
 * Receives incoming SMS broadcasts and feeds their text to the payment activity given at
 * construction, calling activity.f and then activity.b. Any exception is caught, reported to
 * analytics under "Redirection", and logged rather than escaping onReceive.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.paytm.pgsdk.AnalyticsManager;
import com.paytm.pgsdk.PaytmPGActivity;

import easypay.utils.AssistLogs;

public class SmsReceiver extends BroadcastReceiver {

    public final PaytmPGActivity activity;


    public SmsReceiver(PaytmPGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AssistLogs.printLog("Otp message received", this);
            String transactionOTP = "";
            // A null intent, a null action or any action other than SMS received is ignored.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                for (SmsMessage sms : messages) {
                    // Bodies accumulate, so each part triggers a call with all the text so far:
                    // parts A then B are passed as A, then AB.
                    transactionOTP += sms.getMessageBody();
                    AssistLogs.printLog("Calling checkSms from broadcast receiver", this);
                    String otp = activity.f(transactionOTP);
                    activity.b(otp);
                }
            }
        } catch (Exception e) {
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.logErrorEvent("Redirection", e.getMessage());
            e.printStackTrace();
            AssistLogs.printLog("EXCEPTION",e);
        }
    }

}
