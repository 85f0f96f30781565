/*
 * Stores each progress tick from the player's tracker in the podcast adapter. Unless a seek bar is
 * being dragged, it also redraws the selected row, and only that row.
 */
package app.ui.screens

import player.ui.ExoProgressTracker
import app.ui.screens.NightlyStoryFragment.PodcastAdapter

internal class PlaybackProgressListener(private val adapter: PodcastAdapter) :
    ExoProgressTracker.ProgressListener {
    override fun onProgress(
        progress: Long,
        total: Long,
        progressStr: String,
        totalStr: String
    ) {
        adapter.progress = progress
        if (adapter.isSeeking.not()) {
            val position = adapter.selectedPosition
            // Negative positions are skipped, since they are not rows the adapter can redraw.
            if (position >= 0) adapter.notifyItemChanged(position)
        }
    }
}
