package app.network;

import android.widget.Toast;

import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;

import in.peldeto.freschopsbar.Activities.FoodOrderFinalActivity;
import in.peldeto.freschopsbar.R;

public  final class FoodOrderAlertListener
implements AlertActionListener {
    public final FoodOrderFinalActivity.PlaceOrderClickListener listener;

    public FoodOrderAlertListener(FoodOrderFinalActivity.PlaceOrderClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public final void onActionClick(AlertAction alertAction) {
        FoodOrderFinalActivity.PlaceOrderClickListener clickListener = this.listener;
        // Place the order only when a connection is available.
        if (FoodOrderFinalActivity.checkNetworkConnection(clickListener.activity) == 1) {
            clickListener.activity.orderplace();
        } else {
            Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString(R.string.internet_check_msg), 0).show();
        }
    }
}
