/*
 * Stand-in for android-youtube-player's player (a remote video service that can't be had here).
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void mute();

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);
}
