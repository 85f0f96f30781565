/*
 * Extends the styled ExoPlayer view with a lazily built controller, a flag that suppresses showing
 * that controller, and two helpers that change the controller's layout. The controller comes from
 * a lazy whose initializer is a ControlViewProvider over this view, so it is built on first read
 * and cached after that. onFinishInflate reads it to attach a ControlVisibilityListener, and both
 * helpers look up views inside it by id.
 */
package ir.brilabex.zangemadrese.media

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import player.ui.ControlViewProvider
import app.main.core.player.ControlVisibilityListener
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R

class ExoPlayerView(context: Context, attributeSet: AttributeSet?) : StyledPlayerView(context, attributeSet, 0) {
    /**
     * The provider is passed to lazy() as the initializer function. It runs once, on the first
     * read of controller, and every later read returns the same instance.
     */
    private val controllerLazy: Lazy<StyledPlayerControlView> = lazy(ControlViewProvider(this))
    val controller: StyledPlayerControlView
        get() = controllerLazy.value
    /**
     * While true, showController() returns without showing the controller.
     */
    var invisibleController: Boolean = false

    // Skipped while the controller is meant to stay invisible
    override fun showController() {
        if (!invisibleController)
            super.showController()
    }

    companion object {
        const val ZERO = 0
    }

    override fun onFinishInflate() {
        // Reading controller here runs the lazy provider if nothing has read it yet.
        super.onFinishInflate()
        // setting listener
        controller.addVisibilityListener(ControlVisibilityListener(this))
    }

    @Suppress("unused")
    fun addIconButton(iconRes: Int, onClickListener: View.OnClickListener) {
        // exo_extra_controls must exist in the controller's layout. Otherwise findViewById yields
        // null and the assignment to a non-null ViewGroup throws.
        val vg: ViewGroup = controller.findViewById(R.id.exo_extra_controls)
        // Inflating against vg with attachToRoot false gives the button layout params for that
        // ViewGroup without adding it. The addView call below then adds it with those params.
        val child = LayoutInflater.from(context).inflate(R.layout.fragment_extra_button, vg, false)
        val iconButton = child as ImageButton
        iconButton.setOnClickListener(onClickListener)
        iconButton.setImageResource(iconRes)
        // imageTintList exists only from API 21, so on older devices the icon keeps its own
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
        vg.addView(child, iconButton.layoutParams)
    }

    @Suppress("unused")
    fun hideOverflowButton() {
        // The show-overflow button is taken out of its parent. The hide button stays in the layout
        // but is disabled and shows no image.
        val overflowShowButton = controller.findViewById<View>(R.id.exo_overflow_show)
        val handler = AndroidUtils.mainHandler
        (overflowShowButton.parent as ViewGroup).removeView(overflowShowButton)
        val overflowHideButton = controller.findViewById<ImageView>(R.id.exo_overflow_hide)
        overflowHideButton.isEnabled = false
        overflowHideButton.setImageDrawable(null)
    }
}
