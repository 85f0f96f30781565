/*
 * Draws a vertical two-colour gradient in a rectangle with square top corners and rounded bottom
 * corners. The colours are set by setColors. While the view is attached and skin aware,
 * skinObserver also receives the changes of SkinManager.currentSkin.
 */
package ir.brilabex.zangemadrese.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import app.ui.skin.SkinManager
import app.ui.util.dpToPx
import ir.brilabex.zangemadrese.data.model.SkinItem
import ui.shapedskin.SkinColorObserver

/**
 * A header background: a shape with rounded bottom corners, filled with a gradient from the top
 * colour to the bottom colour of [setColors]. While skin aware (the default) and attached, its
 * colours follow the app skin's primary colour.
 */
class ShapedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * 24 dp, the radius of the bottom corners.
     */
    private val radius = 24.dpToPx().toFloat()
    /**
     * Both colours start at 0, which is fully transparent, so nothing shows until they are set.
     */
    private var topColor = 0
    private var bottomColor = 0
    private var skinAware = true
    /** The skin's primary colour, lightened at the top. */
    @Suppress("UNCHECKED_CAST")
    private val skinObserver = SkinColorObserver(this) as Observer<SkinItem>

    fun setColors(top: Int, bottom: Int) {
        topColor = top
        bottomColor = bottom
        invalidate()
    }

    /** Whether the colours follow the app skin; when not, only [setColors] sets them. */
    fun setSkinAware(aware: Boolean) {
        // An unchanged value returns early, so the observer is never registered twice.
        if (aware == skinAware) return
        skinAware = aware
        // While the view is detached nothing is registered here; onAttachedToWindow picks up the
        // new setting.
        if (isAttachedToWindow) {
            if (aware) SkinManager.currentSkin.observeForever(skinObserver)
            else SkinManager.currentSkin.removeObserver(skinObserver)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (skinAware) SkinManager.currentSkin.observeForever(skinObserver)
    }

    override fun onDetachedFromWindow() {
        // The observer is removed even when the view is not skin aware, since removing an
        // unregistered observer does nothing. Without this step, the forever-observed LiveData
        // would keep a reference to the detached view.
        SkinManager.currentSkin.removeObserver(skinObserver)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The gradient is rebuilt on each draw, so it spans the view's current height.
        paint.shader = LinearGradient(0f, 0f, 0f, h, topColor, bottomColor, Shader.TileMode.CLAMP)
        path.reset()
        // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two bottom corners are rounded.
        path.addRoundRect(RectF(0f, 0f, w, h), floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    companion object {
        /** The shape's kind: rounded bottom corners (the only one). */
        const val shapeMode = 0
    }
}
