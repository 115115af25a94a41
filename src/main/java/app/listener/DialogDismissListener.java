/*
 * Stateless dialog button handler that dismisses whichever dialog was clicked; a single shared
 * INSTANCE can serve any dialog.
 */
package app.listener;

import android.content.DialogInterface;

public final class DialogDismissListener implements

		DialogInterface.OnClickListener {

	public static final DialogDismissListener INSTANCE = new DialogDismissListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
