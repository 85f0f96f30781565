package app.core2

import android.content.Context
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.media.ExoPlayerView
import java.util.Formatter
import java.util.Locale
import app.base.util.AndroidUtils

class PlayerEngine(private val context: Context, val playerView: ExoPlayerView) {

    var adsLoader: ImaAdsLoader
    private var adEventListener: AdEvent.AdEventListener? = null
    lateinit var exoEngine: SimpleExoPlayer

    private val stringBuilder = StringBuilder()

    init {
        // The listener is read at each event, so adEventListener can be set or replaced after
        // construction.
        adsLoader = ImaAdsLoader.Builder(context).setAdEventListener(AdEventForwarder(this)).build()

        // The formatter over the shared builder is created but not kept
        Formatter(stringBuilder, Locale.getDefault())

        playerView.setControllerHideDuringAds(true)

        val userAgent = Util.getUserAgent(context, AndroidUtils.getString(R.string.app_name))
        val contentDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        // Every media item shares this adsLoader and shows its ads inside playerView.
        val mediaSourceFactory = DefaultMediaSourceFactory(contentDataSourceFactory)
            .setAdsLoaderProvider(PlayerCallbackHolder(this))
            .setAdViewProvider(playerView)

        // Built last because it needs the factory above; after init exoEngine is always assigned.
        exoEngine = SimpleExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    }

    /** The listener of the ads loader's events, under the name the screens set it by. */
    var completionListener: AdEvent.AdEventListener?
        get() = adEventListener
        set(value) {
            adEventListener = value
        }

    /** Attaches players to the ads loader, which must know the player before content is prepared. */
    val playerController = PlayerController()

    fun exoPlayer(): SimpleExoPlayer = exoEngine

    /** Hands a player to the ads loader of this engine. */
    inner class PlayerController {
        fun attachPlayer(player: Player?) {
            adsLoader.setPlayer(player)
        }
    }
}
