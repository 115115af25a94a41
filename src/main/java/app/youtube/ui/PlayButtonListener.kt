/*
 * Click handler that ignores the clicked view and calls the controller's onPlayButtonPressed on
 * every click.
 */
package app.youtube.ui

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class PlayButtonListener(
    val controller: DefaultPlayerUiController
) : View.OnClickListener {
    override fun onClick(view: View?) = controller.onPlayButtonPressed()
}
