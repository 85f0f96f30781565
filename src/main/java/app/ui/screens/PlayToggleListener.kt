/*
 * The state is shared on PodcastAdapter: one player, the current podcast id and the selected
 * position, so only one row plays at a time.
 */
package app.ui.screens

import android.view.View
import app.core2.ExoPlayerHolder
import app.ui.screens.NightlyStoryFragment.PodcastAdapter
import app.ui.screens.NightlyStoryFragment.PodcastViewHolder

/**
 * The play button of a podcast row. On the row already playing it toggles play and pause; on
 * another row it releases the current player (redrawing that row) and starts one for this row's
 * file. The row is redrawn at once and on every playback state change.
 */
class PlayToggleListener(
    private val adapter: PodcastAdapter,
    private val position: Int,
    private val holder: PodcastViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!adapter.areItemsTheSame(holder) || adapter.player == null) {
            adapter.reset()
            adapter.player = ExoPlayerHolder(v.context, adapter.items[position].toString()).also { player ->
                player.listener = PlaybackProgressListener(adapter)
                // The observer is bound to the adapter's lifecycle owner and to this position, so
                // this row redraws on each state change until that owner ends.
                player.playbackState.observe(adapter.lifecycleOwner) { adapter.notifyItemChanged(position) }
            }
            adapter.currentId = holder.podcastId
            adapter.selectedPosition = position
        }
        // togglePlayback runs on both paths, including on a player just made on this tap.
        adapter.player?.togglePlayback()
        adapter.notifyItemChanged(position)
    }
}
