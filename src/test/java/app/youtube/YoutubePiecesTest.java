/*
 * Drives the YouTube player pieces through their public calls under Robolectric. Each test first
 * gets a ready player by registering a listener and idling the main looper. It then clicks
 * controller views, runs the seek bar resetter or invokes the init lambda, and checks the
 * resulting player state, visibility or listener calls.
 */
package app.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.youtube.init.PlayerInitLambda;
import app.youtube.init.PlayerOwner;
import app.youtube.seekbar.DurationResetter;

/** The player pieces, used through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a listener and idles the main looper so onReady can fire; if it never fires,
     * ready.get(0) throws and the test fails before any assertion.
     */
    private static YouTubePlayerView.Player readyPlayer(YouTubePlayerView view) {
        List<YouTubePlayer> ready = new ArrayList<>();
        view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                ready.add(player);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (YouTubePlayerView.Player) ready.get(0);
    }

    @Test
    public void controllerButtonsReachTheirHandlers() {
        YouTubePlayerView view = new YouTubePlayerView(context);
        YouTubePlayerView.Player player = readyPlayer(view);
        // The controller is built on the same view and ready player, so clicks act on that player.
        DefaultPlayerUiController controller = new DefaultPlayerUiController(view, player);

        controller.playButton.performClick();
        assertTrue(player.playing);
        // The play button toggles, so a second click must stop playback again.
        controller.playButton.performClick();
        assertFalse(player.playing);

        controller.panel.performClick();
        assertEquals(View.GONE, controller.controls.getVisibility());
        // The panel toggles the controls between GONE and VISIBLE on each click.
        controller.panel.performClick();
        assertEquals(View.VISIBLE, controller.controls.getVisibility());

        List<View> handled = new ArrayList<>();
        controller.o = handled::add;
        controller.p = handled::add;
        controller.k.performClick();
        controller.h.performClick();
        // With handlers placed in o and p, clicking k then h must record those two views in that
        // order.
        assertEquals(List.of(controller.k, controller.h), handled);
    }

    @Test
    public void seekBarDurationIsCleared() {
        YouTubePlayerSeekBar seekBar = new YouTubePlayerSeekBar(context);
        seekBar.getVideoDurationTextView().setText("3:20");
        // Running the resetter must empty duration text that was already set.
        new DurationResetter(seekBar).run();
        assertEquals("", seekBar.getVideoDurationTextView().getText().toString());
    }

    @Test
    public void initLambdaRegistersTheOwnersListener() {
        YouTubePlayerView view = new YouTubePlayerView(context);
        YouTubePlayerView.Player player = readyPlayer(view);
        List<YouTubePlayer> ownerSaw = new ArrayList<>();
        PlayerOwner owner = new PlayerOwner(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer ready) {
                ownerSaw.add(ready);
            }
        });
        new PlayerInitLambda(owner).invoke(player);
        // Idling lets any posted listener call arrive, and the owner's listener must see exactly
        // the player passed to invoke, once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(player), ownerSaw);
    }
}
