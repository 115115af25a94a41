/*
 * Action listener that ignores clicks; one stateless instance is shared through INSTANCE, so no
 * new object is needed for each alert.
 */
package app.network;

import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;

public final class NoOpAlertListener implements AlertActionListener {
   public static final NoOpAlertListener INSTANCE = new NoOpAlertListener();

   @Override
   public final void onActionClick(AlertAction alertAction) {
   }
}
