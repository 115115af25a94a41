/*
 * Click handler that calls toggleVisibility on the controller's q member every time the view is
 * clicked.
 */
package app.youtube.ui

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class ControlsToggleListener(
    val controller: DefaultPlayerUiController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        controller.q.toggleVisibility()
    }
}
