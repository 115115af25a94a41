/*
 * Stand-in for android-youtube-player's default controls (a remote video service that can't be
 * had here; the library keeps these members private under other names, the code reaches them as
 * q, o, p, k and h). Its panel, play button, fullscreen button (k) and menu button (h) are wired
 * with the project's app.youtube.ui listeners, as the library's own controls are: a tap on the
 * panel toggles the controls (q), play toggles the player, fullscreen goes to o and the menu to p.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.youtube.ui.ControlsToggleListener;
import app.youtube.ui.FullscreenListener;
import app.youtube.ui.PlayButtonListener;
import app.youtube.ui.SettingsListener;

public class DefaultPlayerUiController {
    /** Shows and hides a view. */
    public static final class Fader {
        private final View view;

        Fader(View view) {
            this.view = view;
        }

        public void toggleVisibility() {
            // Switches at once between VISIBLE and GONE with no fade, unlike the library's fader.
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private final YouTubePlayer player;
    private boolean playing;
    public final FrameLayout panel;
    public final LinearLayout controls;
    public final ImageView playButton;
    public final ImageView k;
    public final ImageView h;
    public final Fader q;
    public View.OnClickListener o;
    public View.OnClickListener p;

    public DefaultPlayerUiController(YouTubePlayerView playerView, YouTubePlayer player) {
        this.player = player;
        panel = new FrameLayout(playerView.getContext());
        controls = new LinearLayout(playerView.getContext());
        playButton = new ImageView(playerView.getContext());
        k = new ImageView(playerView.getContext());
        h = new ImageView(playerView.getContext());
        controls.addView(playButton);
        controls.addView(k);
        controls.addView(h);
        panel.addView(controls);
        playerView.addView(panel);
        q = new Fader(controls);
        o = view -> view.setSelected(!view.isSelected());
        p = view -> view.setActivated(!view.isActivated());
        panel.setOnClickListener(new ControlsToggleListener(this));
        playButton.setOnClickListener(new PlayButtonListener(this));
        k.setOnClickListener(new FullscreenListener(this));
        h.setOnClickListener(new SettingsListener(this));
    }

    public void onPlayButtonPressed() {
        // Toggles a flag of its own that starts false, so the first press always calls play, even
        // when loadVideo has already set the player playing; the library's controls follow the
        // player's reported state.
        playing = !playing;
        if (playing) {
            player.play();
        } else {
            player.pause();
        }
    }
}
