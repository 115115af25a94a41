/*
 * Stateless dialog button handler that dismisses the dialog it was clicked on, so one shared
 * INSTANCE can serve any dialog.
 */
package app.listener;

import android.content.DialogInterface;

public final class CancelDialogListener implements

        DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
