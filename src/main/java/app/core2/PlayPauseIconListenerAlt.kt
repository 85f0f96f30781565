package app.core2

import androidx.appcompat.widget.AppCompatImageView
import i.f.b.b.j1
import ir.brilabex.zangemadrese.R

class PlayPauseIconListenerAlt(
    private val imageView: AppCompatImageView
) : j1.c_2 {
    /**
     * Shows pause while playing and play otherwise, same as PlayPauseIconListener.
     */
    override fun k0(playWhenReady: Boolean) {
        imageView.setImageResource(if (playWhenReady) R.drawable.exped31_pause_circle else R.drawable.exped31_play)
    }

    override fun w(state: Int) {
        // 4: playback ended
        if (state == 4) {
            imageView.setImageResource(R.drawable.exped31_play)
        }
    }
}
