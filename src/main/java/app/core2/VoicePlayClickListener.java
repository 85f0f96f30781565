/*
 * Play and pause toggle for a voice clip. A tap pauses the stored player while it is playing.
 * Otherwise it builds a player on first use, or resumes the existing one, reloading the clip first
 * if it has ended. The player is created on demand and stored back into the shared Ref, which is
 * how ExoPlayerReleaseListener finds it and releases it.
 */
package app.core2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VoicePlayClickListener implements View.OnClickListener {
    /**
     * Shared with the dismiss listener; it stays null until the first tap that is not a pause.
     */
    public final Ref.ObjectRef exoPlayer;
    public final BaseActivity context;
    public final String voiceUri;
    /**
     * Handed to every PlayPauseIconListener this class attaches to a player.
     */
    public final AppCompatImageView speakerView;

    public VoicePlayClickListener(Ref.ObjectRef exoPlayer, BaseActivity context, String voiceUri, AppCompatImageView speakerView) {
        this.exoPlayer = exoPlayer;
        this.context = context;
        this.voiceUri = voiceUri;
        this.speakerView = speakerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Ref.ObjectRef objectRef = this.exoPlayer;
        BaseActivity baseActivity = this.context;
        String str = this.voiceUri;
        AppCompatImageView appCompatImageView = this.speakerView;
        Intrinsics.checkNotNullParameter(objectRef, "$exoPlayer");
        Intrinsics.checkNotNullParameter(baseActivity, "$context");
        Intrinsics.checkNotNullParameter(str, "$voiceUri");
        Player player = (ExoPlayer) objectRef.element;
        boolean z = true;
        // While the stored player is playing, a tap only pauses it.
        if (!(player != null && player.isPlaying())) {
            z = false;
        }
        if (z) {
            Player player2 = (ExoPlayer) objectRef.element;
            if (player2 != null) {
                player2.pause();
                return;
            }
            return;
        }
        Object obj = objectRef.element;
        if (obj == null) {
            SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
            newPlayer.setMediaItem(MediaItem.fromUri(str));
            newPlayer.addListener(new PlayPauseIconListener(appCompatImageView));
            newPlayer.prepare();
            // With playWhenReady set to true, playback starts by itself once prepare() has loaded
            // the clip, so this path needs no play() call.
            newPlayer.setPlayWhenReady(true);
            objectRef.element = newPlayer;
            return;
        }
        // Any playback state other than ended skips the reload below and goes straight to play().
        Intrinsics.checkNotNull(obj);
        ExoPlayer player3 = (ExoPlayer) obj;
        // playback state 4: the clip has ended, so it is loaded again before playing
        if (player3.getPlaybackState() == Player.STATE_ENDED) {
            player3.setMediaItem(MediaItem.fromUri(str));
            player3.addListener(new PlayPauseIconListener(appCompatImageView));
            player3.prepare();
        }
        // After a reload, setMediaItem has reset the position, so the clip plays again from its
        // start once it is prepared.
        player3.play();
    }
}
