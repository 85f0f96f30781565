/*
 * Dismiss handler that releases the player held in a shared Ref. VoicePlayClickListener fills the
 * same Ref, so the voice clip stops when the chooser dialog closes.
 */
package app.core2;

import android.content.DialogInterface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ExoPlayerReleaseListener implements DialogInterface.OnDismissListener {
    public final Ref.ObjectRef exoPlayer;

    public ExoPlayerReleaseListener(Ref.ObjectRef exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Ref.ObjectRef objectRef = this.exoPlayer;
        Intrinsics.checkNotNullParameter(objectRef, "$exoPlayer");
        Player player = (ExoPlayer) objectRef.element;
        // The Ref is still empty if the speaker was never tapped, and then nothing is released.
        if (player != null) {
            player.release();
        }
    }
}
