/*
 * Reacts to the confirm action of the order alert by placing the food order through the activity,
 * or by toasting the no-internet message when the connectivity check does not pass.
 */
package app.network;

import android.widget.Toast;

import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;

import in.peldeto.freschopsbar.Activities.FoodOrderFinalActivity;
import in.peldeto.freschopsbar.R;

public  final class FoodOrderAlertListener
implements AlertActionListener {
    public final FoodOrderFinalActivity activity;

    public FoodOrderAlertListener(FoodOrderFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClick(AlertAction alertAction) {
        // Place the order only when a connection is available.
        if (FoodOrderFinalActivity.checkNetworkConnection(activity) == 1) {
            activity.orderplace();
        } else {
            // Any return value other than 1 lands here, and orderplace is not called, so nothing
            // is sent.
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
