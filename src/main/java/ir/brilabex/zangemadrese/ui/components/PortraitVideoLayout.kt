/*
 * Portrait video screen that plays content through a PlayerEngine built over its styled player
 * view and shows like and view counts with share, description and fullscreen controls. Setting
 * content fills in the counts and sets up the like button. setLifeCycleOwner ties playback to the
 * host lifecycle: it pauses on pause, resumes if it had been playing, and releases the player on
 * destroy. onFinishInflate must run before any lifecycle event, since the watcher reads player.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.media.ExoPlayerView

import app.core2.PlayerEngine
import app.components.listeners.ContentServiceProvider
import app.components.listeners.PortraitActionClickListener
import app.components.listeners.PortraitDescriptionToggleListener
import app.components.listeners.PortraitFullScreenClickListener
import app.components.listeners.PortraitLikeClickListener
import app.viewmodel.ContentViewModel

import appagent.AppAgents as AppAgent
import appagent.ViewModelAgent as ViewModelProviderModule
import app.base.util.AndroidUtils

class PortraitVideoLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {



    lateinit var lifecycleOwner:LifecycleOwner
    lateinit var player:PlayerEngine
    /**
     * Built on the first read of viewModel by the ContentServiceProvider initializer.
     */
    private val viewModelLazy = lazy(ContentServiceProvider)
    val viewModel: ContentViewModel
        get() {
            return viewModelLazy.value
        }
    /**
     * When true, the next ON_PAUSE leaves playback running; onResume clears it, so it covers one
     * pause and resume only.
     */
    var ignorePause = false
    /**
     * Whether the player was set to play at the last handled pause; onResume reads it and then
     * resets it.
     */
    var wasPlaying = false
    lateinit var  product: Any
    var content:RemoteContent?=null
    set(value) {
        field=value
        // A null value is stored but leaves the shown counts and the like button as they were.
        if (value != null) {
            findViewById<AppCompatTextView>(R.id.like_count).text = value.likeCount.toString()
            findViewById<AppCompatTextView>(R.id.view_count).text =
                AndroidUtils.formatString(R.string._view_count, value.viewCount)

            val contentViewModel = (AppAgent.getInstance().registry.modules[ViewModelProviderModule::class.java.name] as ViewModelProviderModule)
                .globalProvider()[ContentViewModel::class.java]
            // An id of 42 gives the key "did-like-42"; if that key is true, the button is disabled
            // and shows the liked icon instead of getting a click listener.
            val contentId = content!!.contentId
            if (contentViewModel.preferences().getBoolean("did-like-$contentId", false)) {
                findViewById<LinearLayoutCompat>(R.id.like_button).isEnabled = false
                findViewById<AppCompatImageView>(R.id.like_icon).setImageResource(R.drawable.ic_liked)
            } else {
                findViewById<LinearLayoutCompat>(R.id.like_button).setOnClickListener(
                    PortraitLikeClickListener(
                        this,
                        contentViewModel,
                        value
                    )
                )
            }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Created here because the player view exists only after inflation; lifecycle callbacks
        // read this lateinit field, so they fail if they arrive before inflation finishes.
        player = PlayerEngine(context, findViewById(R.id.styled_player_view))
        findViewById<ExoPlayerView>(R.id.styled_player_view).hideOverflowButton()
        findViewById<ExoPlayerView>(R.id.styled_player_view).controller.hide()
        findViewById<ExoPlayerView>(R.id.styled_player_view).addIconButton(
            R.drawable.ic_fullscreen,
            PortraitFullScreenClickListener(this)
        )
        findViewById<AppCompatImageView>(R.id.share_button).setOnClickListener(
            PortraitActionClickListener(
                this
            )
        )

        findViewById<AppCompatImageView>(R.id.toggle_description).setOnClickListener(
            PortraitDescriptionToggleListener(
                this
            )
        )

    }


    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        // Each call adds another watcher, and all watchers share ignorePause and wasPlaying
        // through this layout.
        lifecycleOwner.lifecycle.addObserver(LifecycleWatcher())
    }



    inner class LifecycleWatcher : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            if (!ignorePause) {
                // Saving playWhenReady before clearing it lets onResume restart only playback that
                // was running.
                wasPlaying = player.exoEngine.playWhenReady
                player.exoEngine.playWhenReady = false
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (wasPlaying)
                player.exoEngine.playWhenReady = true
            wasPlaying = false
            ignorePause = false
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(){
            val adsLoader = player.adsLoader
            // Detach the ads loader from its player and release every loader it holds
            if (adsLoader != null) {
                adsLoader.release()
            }
            // The player is released last, and nothing here creates it again, so the layout cannot
            // play after ON_DESTROY.
            player.exoEngine.release()
        }
    }

    companion object {
        const val HIDDEN = 0x00000000
    }
}
