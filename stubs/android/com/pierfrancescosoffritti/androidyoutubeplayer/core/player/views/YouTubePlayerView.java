/*
 * Stand-in for android-youtube-player's view, which plays YouTube videos in a WebView (a remote
 * video service that can't be had here). It is a plain view that keeps the listeners it is
 * given, reports the player ready to each of them and records what they ask of the player.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        if (!listeners.add(listener)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onReady(player));
        return true;
    }

    /** The player behind the view: it loads no video, it remembers which one and its state. */
    public final class Player implements YouTubePlayer {
        public String videoId;
        public boolean muted;
        public boolean playing;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void mute() {
            muted = true;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return addYouTubePlayerListener(listener);
        }
    }
}
