/*
 * On each player progress update, saves the position in the podcast adapter. Unless isSeeking is
 * set by PurchaseBookSeekBarListener during a drag, it also highlights the row at playingPosition
 * again; a negative playingPosition skips the highlight.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity
import player.ui.ExoProgressTracker

class PurchaseBookPlaybackListener(
    private val host: PurchaseBookActivity.PodcastAdapter
) : ExoProgressTracker.ProgressListener {
    override fun onProgress(
        position: Long,
        bufferedProgress: Long,
        positionText: String,
        durationText: String
    ) {
        host.currentPosition = position
        if (!host.isSeeking) {
            val playingPosition = host.playingPosition
            if (playingPosition >= 0)
                host.highlightPosition(playingPosition)
        }
    }
}
