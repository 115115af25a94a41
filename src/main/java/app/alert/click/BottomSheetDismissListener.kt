/*
 * Click handler that only dismisses the given bottom-sheet fragment and runs no action callbacks.
 */
package app.alert.click

import android.view.View
import com.irozon.alertview.fragments.BottomSheetFragment

class BottomSheetDismissListener(val fragment: BottomSheetFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
