/*
 * Wraps a call to manager.e with the given activity in a Runnable, so it can be scheduled anywhere
 * a Runnable is accepted.
 */
package app.sms;

import android.app.Activity;

import com.paytm.pgsdk.TransactionManager;

public class TransactionRunner implements Runnable {
        public final TransactionManager manager;
        public final Activity activity;

        public TransactionRunner(TransactionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void run() {
            manager.e(activity);
        }
    }
