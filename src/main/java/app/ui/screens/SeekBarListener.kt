/*
 * Connects one row's seek bar to the player held by the shared adapter. Each callback first checks
 * areItemsTheSame for the adapter and this holder. The row seeks or changes isSeeking only when
 * that check passes.
 */
package app.ui.screens

import android.util.Log
import android.widget.SeekBar
import app.ui.screens.NightlyStoryFragment.PodcastAdapter
import app.ui.screens.NightlyStoryFragment.PodcastViewHolder

internal class SeekBarListener(
    private val adapter: PodcastAdapter,
    private val holder: PodcastViewHolder
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && PodcastAdapter.areItemsTheSame(adapter, holder)) {
            Log.d(adapter.TAG, "seekTo $progress")
            // Only drags by the user seek; progress set by code is ignored. The bar's progress is
            // passed straight to seekTo as the position.
            adapter.player?.player?.seekTo(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (PodcastAdapter.areItemsTheSame(adapter, holder)) {
            Log.d(adapter.TAG, "onStartTrackingTouch")
            // While isSeeking is true, PlaybackProgressListener stores progress but does not
            // redraw the row, so the thumb is not moved under the finger.
            adapter.isSeeking = true
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (PodcastAdapter.areItemsTheSame(adapter, holder)) {
            Log.d(adapter.TAG, "onStopTrackingTouch")
            // Clearing the flag lets the next progress tick redraw the row again.
            adapter.isSeeking = false
        }
    }
}
