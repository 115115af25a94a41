/*
 * Click handler that calls onClick on controller.o with controller.k as the argument, ignoring the
 * clicked view.
 */
package app.youtube.ui

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class FullscreenListener(
    val controller: DefaultPlayerUiController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        controller.o.onClick(controller.k)
    }
}
