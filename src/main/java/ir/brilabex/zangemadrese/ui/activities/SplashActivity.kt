package ir.brilabex.zangemadrese.ui.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import i.f.b.b.j1
import i.f.b.b.s0
import i.f.b.b.v1
import i.f.b.b.z0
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
    var player: s0? = null
    var isPrepared = false
    var hasError = false

    private val startRunnable: Runnable = SplashLoadRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val builder = v1.b(this)
        g.v.j.o(!builder.q)
        builder.k = 2
        val exoPlayer = builder.a()

        val mediaItemBuilder = z0.c()
        mediaItemBuilder.b = getResourceUri(R.raw.splash)

        exoPlayer.k(mediaItemBuilder.a())

        player_view.setPlayer(exoPlayer)
        exoPlayer.C(object : j1.e {
            override fun w(playbackState: Int) {
                navigateWhenReady()
            }
        })
        exoPlayer.e()
        exoPlayer.A(true)

        player = exoPlayer


        if (NetworkUtils.isIranianMobile(this)) {
            Log.d("SplashActivity", "onCreate: AnarestanSIM")

            val networkConnectivity = NetworkUtils.getNetworkState(this)
            if (networkConnectivity.isMobile) {
                val dialogBuilder = AlertDialog.Builder(this)
                        .setMessage(R.string.wifi_limited_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, SplashExitDialogListener(this))
                i.f.b.d.w.i.I2(dialogBuilder)

                // Skips startRunnable and the retry and settings listeners, so while the dialog
                // shows, loading never starts and its button is the only way on.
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
        if ((player?.E() == 4 || player?.l() == false) && isPrepared) {
            progress_bar.visibility = View.GONE

            if (hasError) {
                Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show()
                retry.visibility = View.VISIBLE

                (ContextCompat.getSystemService(this, ConnectivityManager::class.java))!!
                        .let {
                            val activeNetworkInfo = it.activeNetworkInfo
                            // A null active network counts as offline; connecting counts as
                            // connected.
                            val networkState = if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                                NetworkUtils.NetworkState(
                                        true,
                                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE,
                                        activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                                )
                            } else {
                                NetworkUtils.NetworkState(false)
                            }
                            // When still connected, only the toast and retry button show; the
                            // no-network layout appears only when offline.
                            if (networkState.isConnected) {
                                return@let
                            }

                            noNetworkLayout.visibility = View.VISIBLE
                        }
            } else {
                val intent = Intent(this, MainActivity::class.java)

                // The starter action is forwarded only when the splash intent carried one.
                getIntent().getStringExtra("starter-action")?.let {
                    intent.putExtra("starter-action", it)
                }

                startActivity(intent)
                // Finishing keeps back navigation from MainActivity returning to the splash.
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back first dismisses the no-network layout and leaves only on a second press.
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

        // Playback follows the lifecycle: paused here, resumed in onResume.
        player?.A(false)
    }

    override fun onResume() {
        super.onResume()

        player?.A(true)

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

                        // Retry is clicked automatically only if an earlier load failed, and only
                        // once connectivity is back.
                        if (retry.visibility == View.VISIBLE) {
                            retry.callOnClick()
                        }
                    }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** Called by SplashResultObserver when the start-up load has ended. */
    fun onLoadFinished() = navigateWhenReady()
}
