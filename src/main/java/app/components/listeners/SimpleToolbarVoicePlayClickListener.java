/*
 * Toggles playback of a voice clip from a simple toolbar. A playing player is paused. If there is
 * no player, one is built, loaded with the clip URI and stored on the toolbar. An ended player is
 * reloaded and restarted, and any other player just resumes.
 */
package app.components.listeners;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleToolbarVoicePlayClickListener implements View.OnClickListener {
    public final SimpleToolbar toolbar;
    public final String voiceUri;

    public SimpleToolbarVoicePlayClickListener(SimpleToolbar toolbar, String voiceUri) {
        this.toolbar = toolbar;
        this.voiceUri = voiceUri;
    }

    @Override
    public final void onClick(View view) {
        SimpleToolbar toolbar = this.toolbar;
        String voiceUri = this.voiceUri;
        Player player = toolbar.getPlayer();
        if (player != null && player.isPlaying()) {
            Player player2 = toolbar.getPlayer();
            if (player2 == null) {
                return;
            }
            player2.pause();
            return;
        }
        Player player3 = toolbar.getPlayer();
        if (player3 == null) {
            // The first click creates the player. Because playWhenReady is set, it starts by
            // itself once prepared, with no separate play call.
            SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(toolbar.getContext()).build();
            exoPlayer.setMediaItem(MediaItem.fromUri(voiceUri));
            exoPlayer.addListener(new VoiceMenuPlayerListener(toolbar));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            // The player is stored on the toolbar so that later clicks find it and take the pause,
            // reload or resume branches instead of building another one.
            toolbar.setPlayer(exoPlayer);
            return;
        }
        Intrinsics.checkNotNull(player3);
        // Playback has ended, so the voice is loaded again before playing.
        if (player3.getPlaybackState() == Player.STATE_ENDED) {
            // Every reload after the clip ends adds one more VoiceMenuPlayerListener to the same
            // player before it is prepared again.
            player3.setMediaItem(MediaItem.fromUri(voiceUri));
            player3.addListener(new VoiceMenuPlayerListener(toolbar));
            player3.prepare();
            player3.play();
            return;
        }
        // A player that is paused or buffering keeps its loaded clip and its current position.
        player3.play();
    }
}
