package app.youtube.init

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * Owns the listener that PlayerInitLambda adds to each player it is given.
 */
class PlayerOwner(val listener: YouTubePlayerListener)
