/*
 * Links one podcast row's seek bar to the player held by the adapter, and acts only when
 * matchesUrl reports that this row's holder matches. A drag sets isSeeking for its whole length,
 * which stops PurchaseBookPlaybackListener from re-highlighting. Progress changes made by the user
 * seek the player to that value in milliseconds.
 */
package app.ui.listeners

import android.util.Log
import android.widget.SeekBar
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity

class PurchaseBookSeekBarListener(
    private val host: PurchaseBookActivity.PodcastAdapter,
    private val helper: PurchaseBookActivity.PodcastViewHolder
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && host.matchesUrl(helper)) {
            Log.d(host.logTag, "seekTo $progress")
            // When player or exoPlayer is null, the ?. chain skips the seek.
            host.player?.exoPlayer?.seekTo(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (host.matchesUrl(helper)) {
            Log.d(host.logTag, "onStartTrackingTouch")
            host.isSeeking = true
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (host.matchesUrl(helper)) {
            Log.d(host.logTag, "onStopTrackingTouch")
            host.isSeeking = false
        }
    }
}
