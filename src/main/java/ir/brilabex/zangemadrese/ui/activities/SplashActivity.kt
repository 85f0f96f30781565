/*
 * Plays a bundled splash video while SplashLoadRunnable loads data, and moves on only when both
 * are done. navigateWhenReady joins the two: the player listener calls it on every playback state
 * change, and onLoadFinished calls it once loadFinished and resultData are set. When it proceeds
 * it either shows retry and no-network UI or starts MainActivity with forwarded extras. On an
 * Iranian mobile network that is using mobile data, a blocking dialog replaces the load. onPause
 * and onResume stop and restart playback, and onDestroy releases the player.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import app.core2.NetworkUtils
import app.ui.listeners.DataUsageSettingsClickListener
import app.ui.listeners.SplashExitDialogListener
import app.ui.listeners.SplashLoadRunnable
import app.ui.listeners.SplashRetryClickListener
import app.ui.listeners.WifiSettingsClickListener
import app.ui.util.getResourceUri
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {
    var player: ExoPlayer? = null
    // Set from outside this class. Only the Boolean false in resultData counts as a failed load;
    // any other value, null included, leads to MainActivity.
    @JvmField var loadFinished = false
    @JvmField var resultData: Any? = null

    private val startRunnable: Runnable = SplashLoadRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val builder = SimpleExoPlayer.Builder(this)
        // Fills the view and crops the edges instead of letterboxing the video.
        builder.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        val exoPlayer = builder.build()

        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(getResourceUri(R.raw.splash))

        exoPlayer.setMediaItem(mediaItemBuilder.build())

        player_view.setPlayer(exoPlayer)
        // Fires for buffering, ready and ended alike, so navigateWhenReady filters by state
        // itself.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                navigateWhenReady()
            }
        })
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        player = exoPlayer


        // The early return below skips the load and leaves retry, mobileData and wifiData without
        // listeners; the non-cancelable dialog's button is then the only action.
        if (NetworkUtils.isIranianMobile(this)) {
            Log.d("SplashActivity", "onCreate: AnarestanSIM")

            val networkConnectivity = NetworkUtils.getNetworkState(this)
            if (networkConnectivity.isMobile) {
                val dialogBuilder = AlertDialog.Builder(this)
                        .setMessage(R.string.wifi_limited_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, SplashExitDialogListener(this))
                dialogBuilder.show()

                return
            }
        }

        startRunnable.run()

        retry.setOnClickListener(SplashRetryClickListener(this))
        mobileData.setOnClickListener(DataUsageSettingsClickListener(this))
        wifiData.setOnClickListener(WifiSettingsClickListener(this))
    }

    fun navigateWhenReady() {
        // playback state 4: playback has ended
        if ((player?.playbackState == Player.STATE_ENDED || player?.playWhenReady == false) && loadFinished) {
            progress_bar.visibility = View.GONE

            if (resultData == false) {
                Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show()
                // Retry shows on every failure; the no-network panel shows only when the
                // connectivity check below finds no connection.
                retry.visibility = View.VISIBLE

                (ContextCompat.getSystemService(this, ConnectivityManager::class.java))!!
                        .let {
                            val activeNetworkInfo = it.activeNetworkInfo
                            // Connected means an active network that is connected or connecting;
                            // the mobile and wifi flags come from its type.
                            val networkState = if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                                NetworkUtils.NetworkState(
                                        true,
                                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE,
                                        activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                                )
                            } else {
                                NetworkUtils.NetworkState(false)
                            }
                            if (networkState.isConnected) {
                                return@let
                            }

                            noNetworkLayout.visibility = View.VISIBLE
                        }
            } else {
                val intent = Intent(this, MainActivity::class.java)

                // Extras are copied only when present, so MainActivity sees them absent rather
                // than null.
                getIntent().getStringExtra("starter-action")?.let {
                    intent.putExtra("starter-action", it)
                }
                // A notification that opens a tab of the main screen ("target") passes it on too.
                getIntent().getStringExtra("target")?.let {
                    intent.putExtra("target", it)
                }

                startActivity(intent)
                // Finishing keeps the splash out of the back stack.
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes the no-network panel and only then leaves the screen.
        if (noNetworkLayout.visibility == View.VISIBLE) {
            noNetworkLayout.visibility = View.GONE
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player?.release()
    }

    override fun onPause() {
        super.onPause()

        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()

        player?.playWhenReady = true

        // Returning from the settings screens opened by the data buttons: if a connection now
        // exists, the panel is hidden and the load is retried through the retry button's own
        // listener.
        if (noNetworkLayout.visibility == View.VISIBLE) {
            (ContextCompat.getSystemService(this, ConnectivityManager::class.java))!!
                    .let {
                        val activeNetworkInfo = it.activeNetworkInfo
                        val networkState = if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            NetworkUtils.NetworkState(
                                    true,
                                    activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE,
                                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                            )
                        } else {
                            NetworkUtils.NetworkState(false)
                        }
                        if (!networkState.isConnected) {
                            return@let
                        }

                        noNetworkLayout.visibility = View.GONE

                        if (retry.visibility == View.VISIBLE) {
                            retry.callOnClick()
                        }
                    }
        }
    }

    /** The load's outcome has arrived (loadFinished, resultData set): leaves when the video is done too. */
    fun onLoadFinished() = navigateWhenReady()

    /** Starts the load again (the retry button). */
    @JvmField val loadRunnable: Runnable = startRunnable

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
