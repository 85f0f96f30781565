/*
 * A Runnable that performs a click on the fragment's play_pause_button, so whatever click listener
 * that button has runs as it would for a real tap.
 */
package app.match.quiz;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ir.brilabex.zangemadrese.R;

public final class PlayPauseClicker implements Runnable {
    public final MatchQuestionFragment fragment;

    @Override
    public final void run() {
        View view = fragment.getView();
        ((AppCompatImageView) (view == null ? null : view.findViewById(R.id.play_pause_button))).callOnClick();
    }

    public PlayPauseClicker(MatchQuestionFragment fragment) {
        this.fragment = fragment;
    }
}
