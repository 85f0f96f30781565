package app.core2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import i.f.b.b.j1;
import i.f.b.b.s0;
import i.f.b.b.v1;
import i.f.b.b.z0;

import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Speaker button for a voice clip. The player is created on the first tap and kept in the shared
 * ref.
 */
public final class VoicePlayClickListener implements View.OnClickListener {
    public final Ref.ObjectRef exoPlayer;
    public final BaseActivity context;
    public final String voiceUri;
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
        j1 player = (s0) objectRef.element;
        boolean z = true;
        // While F() is true for the stored player, a tap only pauses it.
        if (!(player != null && player.F())) {
            z = false;
        }
        if (z) {
            j1 player2 = (s0) objectRef.element;
            if (player2 != null) {
                player2.pause();
                return;
            }
            return;
        }
        Object obj = objectRef.element;
        // On the first tap, a player is built for voiceUri and stored. Later taps and the dialog's
        // dismiss listener then reuse this same instance.
        if (obj == null) {
            v1 v1Var = new v1.b(baseActivity).a();
            v1Var.k(z0.b(str));
            v1Var.t(new PlayPauseIconListener(appCompatImageView));
            v1Var.e();
            v1Var.A(true);
            objectRef.element = v1Var;
            return;
        }
        Intrinsics.checkNotNull(obj);
        j1 player3 = (s0) obj;
        // playback state 4: the clip has ended, so it is loaded again before playing
        if (player3.E() == 4) {
            player3.k(z0.b(str));
            player3.t(new PlayPauseIconListenerAlt(appCompatImageView));
            player3.e();
        }
        // This call runs both for a player that was just reloaded and for one that was paused.
        player3.f();
    }
}
