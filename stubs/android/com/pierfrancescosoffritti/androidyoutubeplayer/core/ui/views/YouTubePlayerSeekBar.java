/*
 * Stand-in for android-youtube-player's seek bar (a remote video service that can't be had here):
 * the elapsed time, a seek bar and the video's duration.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The duration text stays empty here; the library fills it when the player reports the video's
 * duration.
 */
public class YouTubePlayerSeekBar extends LinearLayout {
    private final TextView videoDuration;

    public YouTubePlayerSeekBar(Context context) {
        this(context, null);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new TextView(context));
        addView(new SeekBar(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        videoDuration = new TextView(context);
        addView(videoDuration);
    }

    public TextView getVideoDurationTextView() {
        return videoDuration;
    }
}
