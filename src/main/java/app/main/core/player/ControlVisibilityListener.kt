/*
 * hideImmediately skips the fade, so the controller never shows at all; while invisibleController
 * is false, visibility changes pass through untouched.
 */
package app.main.core.player

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import ir.brilabex.zangemadrese.media.ExoPlayerView

/**
 * Watches the controller of [view]: while the view's invisibleController is set, a controller that
 * becomes visible (a tap on the video, the end of playback) is hidden again at once.
 */
class ControlVisibilityListener(private val view: ExoPlayerView) : StyledPlayerControlView.VisibilityListener {

    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE && view.invisibleController) view.controller.hideImmediately()
    }
}
