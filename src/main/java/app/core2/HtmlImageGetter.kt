/*
 * Supplies drawables for images inside HTML shown in a TextView. getDrawable returns a placeholder
 * target at once and posts an ImageLoadRunnable to the view with that target. When an image
 * reaches the target, setDrawable sizes it against the view width and resets the view's text so
 * the layout is rebuilt with the real bounds. The view is held only weakly, so the getter does not
 * keep it alive.
 */
package app.core2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import app.core2.GlideLoadRunnable as ImageLoadRunnable

class HtmlImageGetter(
    textView: TextView,
    private val alwaysFitWidth: Boolean = false,
    scaleByDensity: Boolean = false,
    private val listener: ImageSourceListener? = null
) : Html.ImageGetter {
    private val textView: WeakReference<TextView>
    private var density = 1f
    /**
     * Serves both as the drawable placed in the text and as the Glide target; it starts as a 1×1
     * bitmap and draws nothing until an image is set.
     */
    inner class HtmlDrawableTarget : BitmapDrawable(textView.get()?.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), Target<Bitmap> {
        var loadedDrawable: Drawable? = null

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            setDrawable(BitmapDrawable(textView.get()!!.resources, bitmap))
        }

        fun setDrawable(drawable: Drawable) {
            loadedDrawable = drawable
            // Sizes are scaled by density first; e.g. 600×400 at density 1 in a 300px-wide view
            // exceeds the width, so the bounds become 300×(400·300/600) = 300×200.
            val scaledWidth = (loadedDrawable!!.intrinsicWidth * density).toInt()
            val scaledHeight = (loadedDrawable!!.intrinsicHeight * density).toInt()
            val textViewWidth = textView.get()!!.measuredWidth
            if (scaledWidth > textViewWidth || alwaysFitWidth) {
                val fixedHeight = scaledHeight * textViewWidth / scaledWidth
                loadedDrawable!!.setBounds(0, 0, textViewWidth, fixedHeight)
                setBounds(0, 0, textViewWidth, fixedHeight)
            } else {
                loadedDrawable!!.setBounds(0, 0, scaledWidth, scaledHeight)
                setBounds(0, 0, scaledWidth, scaledHeight)
            }
            val t = textView.get()
            // Reassigning the same text makes the TextView lay out its spans again with the new
            // bounds.
            if (t != null) t.text = textView.get()?.text
        }

        override fun draw(canvas: Canvas) {
            loadedDrawable?.draw(canvas)
        }

        override fun onLoadStarted(drawable: Drawable?) {
            if (drawable != null) setDrawable(drawable)
        }

        override fun onStart() {}

        override fun onLoadFailed(drawable: Drawable?) {
            if (drawable != null) setDrawable(drawable)
        }

        override fun removeCallback(cb: SizeReadyCallback) {

        }

        override fun onLoadCleared(drawable: Drawable?) {
            if (drawable != null) setDrawable(drawable)
        }

        override fun setRequest(request: Request?) {}

        override fun getSize(cb: SizeReadyCallback) {
            // Asking for SIZE_ORIGINAL keeps Glide from downscaling, leaving all sizing to
            // setDrawable.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        override fun onStop() {}

        override fun onDestroy() {}

        override fun getRequest(): Request? {
            return null
        }
    }

    interface ImageSourceListener { fun onImageRequested(url: String) }

    init {
        this.textView = WeakReference(textView)
        // Density is read once here; without scaleByDensity it stays 1, so images are sized in raw
        // pixels.
        if (scaleByDensity) {
            val t = this.textView.get()
            if (t != null) density = t.resources.displayMetrics.density
        }
    }

    override fun getDrawable(source: String): Drawable {
        listener?.onImageRequested(source)
        val result: HtmlDrawableTarget = HtmlDrawableTarget()
        val t = textView.get()
        t?.post(ImageLoadRunnable(t, source, result))
        return result
    }
}
