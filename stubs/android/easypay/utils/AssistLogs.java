/*
 * Stand-in for Paytm EasyPay assist's logger (easypay.utils, not served).
 */
package easypay.utils;

import android.util.Log;

public class AssistLogs {
    public static void printLog(String message, Object source) {
        Log.d("AssistLogs", message + " : " + source);
    }
}
