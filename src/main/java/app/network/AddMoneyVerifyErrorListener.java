/*
 * All behaviour comes from AddMoneyErrorListener; this subclass only gives the payment-check
 * request its own listener type.
 */
package app.network;

import in.peldeto.freschopsbar.Activities.AddMoneyActivity;

/**
 * Handles a failed payment check as a failed top-up request: the progress dialog closes and the
 * user is told.
 */
public class AddMoneyVerifyErrorListener extends AddMoneyErrorListener {

    public AddMoneyVerifyErrorListener(AddMoneyActivity activity) {
        super(activity);
    }
}
