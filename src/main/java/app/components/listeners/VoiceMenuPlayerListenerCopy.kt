// A repeat of app.components.listeners.VoiceMenuPlayerListener, which the app uses.
package app.components.listeners

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.Player
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

/**
 * Sets the toolbar's menu_voice view to one drawable id while playing and to another when playing
 * stops, finding the view anew on each event.
 */
class VoiceMenuPlayerListenerCopy(private val toolbar: SimpleToolbar) : Player.EventListener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        toolbar.findViewById<AppCompatImageView>(R.id.menu_voice).setImageResource(
            if (isPlaying) 2131231134 else 2131231135
        )
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            // Only state value 4 changes the icon, to the same id as the not-playing case above;
            // any other state leaves the icon unchanged.
            4 -> toolbar.findViewById<AppCompatImageView>(R.id.menu_voice)
                .setImageResource(2131231135)
        }
    }
}
