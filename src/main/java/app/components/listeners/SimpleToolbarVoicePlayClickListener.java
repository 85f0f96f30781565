package app.components.listeners;

import android.view.View;

import i.f.b.b.j1;
import i.f.b.b.v1;
import i.f.b.b.z0;

import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles playback of the toolbar voice clip. The player lives on the toolbar and is shared by
 * every click.
 */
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
        j1 player = toolbar.player;
        if (player != null && player.F()) {
            j1 player2 = toolbar.player;
            if (player2 == null) {
                return;
            }
            player2.pause();
            return;
        }
        j1 player3 = toolbar.player;
        // The first click builds a player from voiceUri and stores it on the toolbar so later
        // clicks reuse it.
        if (player3 == null) {
            v1 exoPlayer = new v1.b(toolbar.getContext()).a();
            exoPlayer.k(z0.b(voiceUri));
            exoPlayer.t(new VoiceMenuPlayerListener(toolbar));
            exoPlayer.e();
            exoPlayer.A(true);
            toolbar.player = exoPlayer;
            return;
        }
        Intrinsics.checkNotNull(player3);
        // State 4: playback has ended, so the voice is loaded again before playing.
        if (player3.E() == 4) {
            player3.k(z0.b(voiceUri));
            player3.t(new VoiceMenuPlayerListenerCopy(toolbar));
            player3.e();
            player3.f();
            return;
        }
        player3.f();
    }
}
