/*
 * Click handler that calls controller.p.onClick with controller.h, so the clicked view itself is
 * never used.
 */
package app.youtube.ui

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class SettingsListener(
    val controller: DefaultPlayerUiController
) : View.OnClickListener {
    override fun onClick(view: View?) = controller.p.onClick(controller.h)
}
