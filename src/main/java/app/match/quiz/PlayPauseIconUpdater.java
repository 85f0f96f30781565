/*
 * Redraws the play/pause button to match the player. It shows a pause icon while the fragment's
 * player exists and is playing, and a play icon otherwise, including before any player has been
 * created. MediaPlayClickListener runs it after its own taps and registers it with each player it
 * creates through PlayerStateListener.
 */
package app.match.quiz;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.brilabex.zangemadrese.R;

public final class PlayPauseIconUpdater implements Runnable {
    public final MatchQuestionFragment fragment;

    @Override
    public final void run() {
        SimpleExoPlayer player = fragment.player;
        boolean playing = player != null && player.isPlaying();
        if (playing) {
            View view = fragment.getView();
            ((AppCompatImageView) (view != null ? view.findViewById(R.id.play_pause_button) : null))
                    .setImageResource(R.drawable.ic_pause_circle);
        } else {
            View view = fragment.getView();
            ((AppCompatImageView) (view != null ? view.findViewById(R.id.play_pause_button) : null))
                    .setImageResource(R.drawable.ic_play_circle);
        }
    }

    public PlayPauseIconUpdater(MatchQuestionFragment fragment) {
        this.fragment = fragment;
    }
}
