/*
 * Callback that takes a YouTubePlayer and adds the owner's listener to it.
 */
package app.youtube.init

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerInitLambda(val owner: PlayerOwner) : Function1<YouTubePlayer, Unit> {
    override fun invoke(player: YouTubePlayer) {
        player.addListener(owner.listener)
    }
}
