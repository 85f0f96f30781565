/*
 * Player control view that can never be shown: show() and timeout changes are ignored, and every
 * visibility request becomes INVISIBLE.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.google.android.exoplayer2.ui.StyledPlayerControlView

class HiddenExoController(context: Context, style: AttributeSet?) :
    StyledPlayerControlView(context, style, 0, style) {
    init {
        Log.d("Exo", "HiddenExoInitialized: ")
    }

    override fun setShowTimeoutMs(showTimeoutMs: Int) {

    }

    override fun show() {

    }

    /**
     * The requested value is discarded, so even VISIBLE yields INVISIBLE.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(View.INVISIBLE)
    }
}
