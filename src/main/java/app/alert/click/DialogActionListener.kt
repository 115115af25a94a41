/*
 * Click handler for a dialog action: it dismisses the dialog first, then calls the action's lambda
 * and then its listener, each only if set.
 */
package app.alert.click

import android.view.View
import com.irozon.alertview.fragments.DialogFragment
import com.irozon.alertview.objects.AlertAction

class DialogActionListener(
    val fragment: DialogFragment,
    val alertAction: AlertAction
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        alertAction.action?.invoke(alertAction)
        alertAction.actionListener?.onActionClick(alertAction)
    }
}
