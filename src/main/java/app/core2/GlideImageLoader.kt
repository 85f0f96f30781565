/*
 * Singleton wrapper around one Glide RequestManager that loads resources or URLs into ImageViews.
 * appContext must be set before the first load, because the manager is created lazily from it on
 * first use and reused afterwards. Every load path first clears the view's previous request, then
 * chooses GIF or plain drawable decoding from the transform flag. The remaining methods are other
 * names that forward to load.
 */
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable

@SuppressLint("StaticFieldLeak")
object GlideImageLoader {
    /**
     * Reading requestManager before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    fun load(drawableResource: Int, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) {
        // Clearing first cancels any request still bound to this view, so a slower earlier load
        // cannot overwrite the new image.
        getGlideManager().clear(imageView)

        if (transform) {
            val builder = getGlideManager().asGif()
                    .load(drawableResource)
            (if (cacheResult) builder.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true) else builder).into(imageView)
        } else {
            val builder = getGlideManager().asDrawable().load(drawableResource)
            (if (cacheResult) builder.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true) else builder).into(imageView)
        }
    }

    /**
     * Unlike the resource overload, GIF URLs ignore cacheResult, and for plain URLs cacheResult
     * only adds fit-center scaling rather than changing caching.
     */
    fun load(url: String, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) {
        getGlideManager().clear(imageView)

        if (transform) {
            getGlideManager().asGif()
                    .load(url)
                    .into(imageView)
        } else {
            var builder = getGlideManager().asDrawable().load(url)
            if (cacheResult) {
                val options = builder.fitCenter()
                builder = options as RequestBuilder<Drawable>
            }
            builder.into(imageView)
        }
    }

    // Other names callers use for load.

    /** This loader, for callers that reach it as GlideImageLoader.instance. */
    val instance: GlideImageLoader
        get() = this

    @JvmOverloads
    fun loadImage(drawableResource: Int, imageView: ImageView, animated: Boolean = false, cacheResult: Boolean = false) =
        load(drawableResource, imageView, animated, cacheResult)

    /**
     * A null url becomes an empty string before loading, so Glide receives a string rather than
     * null.
     */
    @JvmOverloads
    fun loadImage(url: String?, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) =
        load(url.orEmpty(), imageView, transform, cacheResult)

    @JvmOverloads
    fun loadImageWithDefaults(drawableResource: Int, imageView: ImageView, animated: Boolean = false, cacheResult: Boolean = false) =
        load(drawableResource, imageView, animated, cacheResult)

    @JvmOverloads
    fun loadImageFromUrl(url: String?, imageView: ImageView, transform: Boolean = false, cacheResult: Boolean = false) =
        load(url.orEmpty(), imageView, transform, cacheResult)

    /** Loads [url] into [imageView], fading the image in when [crossFade] is set. */
    @JvmOverloads
    fun setImageUrl(url: String?, imageView: ImageView, crossFade: Boolean = false) {
        getGlideManager().clear(imageView)
        // Uses Glide's default type instead of asDrawable; with crossFade the new image fades in.
        val builder = getGlideManager().load(url)
        (if (crossFade) builder.transition(DrawableTransitionOptions.withCrossFade()) else builder).into(imageView)
    }

    /**
     * Declared inside the object, so these extensions are reachable only where GlideImageLoader is
     * in scope, e.g. inside with(GlideImageLoader).
     */
    fun String?.loadInto(imageView: ImageView) = load(orEmpty(), imageView)

    /** Loads this drawable or raw image into [imageView]. */
    fun Int.loadInto(imageView: ImageView) = load(this, imageView)

    private val requestManager: RequestManager by lazy { Glide.with(appContext) }

    fun getGlideManager(): RequestManager {
        return requestManager
    }

}
