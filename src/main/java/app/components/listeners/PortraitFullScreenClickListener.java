/*
 * Moves a portrait video into a full-screen activity. The layout's existing player engine and its
 * player view are handed over through static fields of that activity, and the activity is then
 * started.
 */
package app.components.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.media.ExoPlayerView;
import ir.brilabex.zangemadrese.ui.activities.FullScreenVideoPlayerActivity;
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout;

public final class PortraitFullScreenClickListener implements View.OnClickListener {
    public final PortraitVideoLayout layout;

    public PortraitFullScreenClickListener(PortraitVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        PortraitVideoLayout layout = this.layout;
        // The ignore-pause flag is set before the activity starts, so it is already in place when
        // the new screen covers the layout.
        layout.setIgnorePause(true);
        Context context = layout.getContext();
        SimpleExoPlayer exoPlayer = layout.getPlayer().getExoEngine();
        ExoPlayerView playerView = (ExoPlayerView) layout.findViewById(R.id.styled_player_view);
        // The player and its view travel in static fields rather than in the intent, so both are
        // assigned before startActivity is called.
        FullScreenVideoPlayerActivity.player = exoPlayer;
        FullScreenVideoPlayerActivity.playerView = playerView;
        context.startActivity(new Intent(context, FullScreenVideoPlayerActivity.class));
    }
}
