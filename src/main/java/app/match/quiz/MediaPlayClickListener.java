/*
 * Toggles audio playback of a question's file for the play/pause button. A playing player is
 * paused. Otherwise the player is created on the first tap, reloaded from its source once playback
 * has ended, or simply resumed. The player lives in the fragment's player field, so later taps and
 * PlayPauseIconUpdater see the same instance.
 */
package app.match.quiz;

import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.brilabex.zangemadrese.data.model.match.MatchQuestion;

public final class MediaPlayClickListener implements View.OnClickListener {
    public final MatchQuestionFragment fragment;
    public final MatchQuestion question;

    @Override
    public final void onClick(View view) {
        PlayPauseIconUpdater iconUpdater = new PlayPauseIconUpdater(fragment);
        SimpleExoPlayer player = fragment.player;
        if (player != null && player.isPlaying()) {
            SimpleExoPlayer current = fragment.player;
            if (current != null) {
                current.setPlayWhenReady(false);
            }
            // The icon is redrawn at once after pausing.
            iconUpdater.run();
        } else {
            SimpleExoPlayer current = fragment.player;
            if (current == null) {
                // First play: create the player; the icon follows its state changes.
                SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(fragment.requireContext()).build();
                newPlayer.addListener(new PlayerStateListener(iconUpdater));
                newPlayer.setMediaItem(MediaItem.fromUri(question.getQfileurl()));
                newPlayer.prepare();
                newPlayer.setPlayWhenReady(true);
                fragment.player = newPlayer;
            } else {
                // In STATE_ENDED, setting play-when-ready alone does not replay, so the media item
                // is set and prepared again to start from the beginning.
                if (current.getPlaybackState() == Player.STATE_ENDED) {
                    current.setMediaItem(MediaItem.fromUri(question.getQfileurl()));
                    current.prepare();
                    current.setPlayWhenReady(true);
                } else {
                    current.setPlayWhenReady(true);
                }
                iconUpdater.run();
            }
        }
    }

    public MediaPlayClickListener(MatchQuestionFragment fragment, MatchQuestion question) {
        this.fragment = fragment;
        this.question = question;
    }
}
