package app.network;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

/**
 * Handles a failed payment check as a failed top-up request: the progress dialog closes and the
 * user is told.
 */
public class AddMoneyErrorListener2 extends AddMoneyErrorListener {

    public AddMoneyErrorListener2(AddMoneyActivity activity) {
        super(activity);
    }
}
