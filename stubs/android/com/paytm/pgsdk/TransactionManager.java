/*
 * Stand-in for Paytm's transaction starter (com.paytm.pgsdk, not served; e is an obfuscated
 * name): e opens the payment page.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;

public class TransactionManager {
    public void e(Activity activity) {
        activity.startActivity(new Intent(activity, PaytmPGActivity.class));
    }
}
