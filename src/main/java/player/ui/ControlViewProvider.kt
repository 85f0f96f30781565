/*
 * Acts as a function that returns the StyledPlayerControlView with id exo_controller inside the
 * given ExoPlayerView. Each call searches again.
 */
package player.ui

import com.google.android.exoplayer2.ui.StyledPlayerControlView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.media.ExoPlayerView

internal class ControlViewProvider(val view: ExoPlayerView) : () -> StyledPlayerControlView {

    override fun invoke(): StyledPlayerControlView {
        // Throws if the view has no such child.
        return view.findViewById<StyledPlayerControlView>(R.id.exo_controller)!!
    }
}
