/*
 * When run, clears the duration label of the given YouTube player seek bar. Because this is an
 * Android view update, it must run on the main thread.
 */
package app.youtube.seekbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

public final class DurationResetter implements Runnable {
    public final YouTubePlayerSeekBar seekBar;

    @Override
    public final void run() {
        seekBar.getVideoDurationTextView().setText("");
    }

    public DurationResetter(YouTubePlayerSeekBar seekBar) {
        this.seekBar = seekBar;
    }

}
