/*
 * Click handler for a bottom-sheet action: it closes the sheet first, then runs the action's
 * lambda and then its listener, skipping whichever is null.
 */
package app.alert.click

import android.view.View
import com.irozon.alertview.fragments.BottomSheetFragment
import com.irozon.alertview.objects.AlertAction

class BottomSheetActionListener(
    val fragment: BottomSheetFragment,
    val alertAction: AlertAction
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        alertAction.action?.invoke(alertAction)
        alertAction.actionListener?.onActionClick(alertAction)
    }
}
