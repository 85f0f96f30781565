package app.core2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable

@SuppressLint("StaticFieldLeak")
object GlideImageLoader {
    /**
     * Must be set before the first load; the request manager is built from the context held then,
     * and later reassignment has no effect.
     */
    lateinit var context: Context

    fun load(drawableResource: Int, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) {
        getGlideManager().n(RequestManager.b(imageView))

        if (transform) {
            // With transform, the resource is decoded as GifDrawable.
            val builder = getGlideManager().c(GifDrawable::class.java)
                    .a(RequestManager.m)
                    .y(drawableResource)
            (if (cacheResult) builder.d(DiskCacheStrategy.a).l(true) else builder).x(imageView)
        } else {
            val builder = getGlideManager().h().y(drawableResource)
            (if (cacheResult) builder.d(DiskCacheStrategy.a).l(true) else builder).x(imageView)
        }
    }

    fun load(url: String, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) {
        getGlideManager().n(RequestManager.b(imageView))

        // cacheResult is ignored on the GIF path for URLs.
        if (transform) {
            getGlideManager().c(GifDrawable::class.java)
                    .a(RequestManager.m)
                    .z(url)
                    .x(imageView)
        } else {
            var builder = getGlideManager().h().z(url)
            // For URLs, cacheResult sets a downsample strategy with FitCenter instead of the disk
            // cache options used for resources.
            if (cacheResult) {
                val options = builder.n(DownsampleStrategy.a, FitCenter())
                options.z = true
                builder = options as RequestBuilder<Drawable>
            }
            builder.x(imageView)
        }
    }

    private val requestManager: RequestManager by lazy { Glide.d(context) }

    fun getGlideManager(): RequestManager {
        return requestManager
    }

}
