package app.core2

import android.content.Context
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import ir.brilabex.zangemadrese.media.ExoPlayerView
import java.util.Formatter
import java.util.Locale
import p.a.b.e.c_2

class PlayerEngine(private val context: Context, private val playerView: ExoPlayerView) {

    private var adsLoader: ImaAdsLoader
    private var adEventListener: AdEvent.AdEventListener? = null
    lateinit var exoEngine: SimpleExoPlayer

    private val stringBuilder = StringBuilder()

    init {
        // The listener is read at each event, so adEventListener can be set or replaced after
        // construction.
        adsLoader = ImaAdsLoader.Builder(context).setAdEventListener { adEventListener?.onAdEvent(it) }.build()

        // The formatter over the shared builder is created but not kept
        Formatter(stringBuilder, Locale.getDefault())

        playerView.setControllerHideDuringAds(true)

        val userAgent = Util.getUserAgent(context, c_2.e(2131886159))
        val contentDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        // Every media item shares this adsLoader and shows its ads inside playerView.
        val mediaSourceFactory = DefaultMediaSourceFactory(contentDataSourceFactory)
            .setAdsLoaderProvider { adsLoader }
            .setAdViewProvider(playerView)

        // Built last because it needs the factory above; after init exoEngine is always assigned.
        exoEngine = SimpleExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    }
}
