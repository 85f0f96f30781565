/*
 * Shows one video lesson described by a UserTapTrack taken from the launching intent. It sets the
 * titles and toolbar route, then plays the content's file URL in the portrait player. When
 * playback ends, it registers a view and notifies the "viewed" listeners. Every value derived from
 * the tap track is lazy, so it is only read once onCreate runs and the intent is there. For
 * language packs, a horizontal list of sibling contents lets the user switch videos, and each
 * switch starts a fresh instance and finishes this one. The lock state decides how the media item
 * is built and whether the ad container stays in the layout.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ContentTypeAdapter
import app.ui.listeners.AdCompletionListener
import app.main.core.ui.activities.CategoryContentObserver
import app.ui.listeners.FinishActivityRunnable
import app.ui.listeners.VideoLessonClickListener
import app.ui.listeners.VideoLessonIntentInit
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.StoreViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import app.util.asLiveData
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout
import ir.brilabex.zangemadrese.ui.components.SectionView
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import org.legobyte.spreaded.ui.widget.RatioFrameLayout
import appagent.AppAgents
import app.base.util.AndroidUtils

class VideoLessonActivity : BaseActivity() {
    /**
     * The extra stored under key "utt" backs every lazy below, so none of them may be read before
     * the activity has its intent.
     */
    val userTapTrack: UserTapTrack by AndroidUtils.intentExtra(this, "utt")
    val languagePackFlag = lazy { userTapTrack.isLanguagePack }
    /**
     * Root and content are unwrapped with !!, so the first read of rootLazy or contentLazy throws
     * if the tap track lacks them; roadMapItem, lesson and contents stay nullable.
     */
    val rootLazy = lazy { userTapTrack.root!! }
    val contentLazy = lazy { userTapTrack.content!! }
    val roadMapItemLazy = lazy { userTapTrack.roadMapItem }
    val lessonLazy = lazy { userTapTrack.lesson }
    val contentsLazy = lazy { userTapTrack.contents }

    // Content is locked unless the user has access to the lesson, the root or the content itself
    val lockedFlag = lazy {
        // The check depends on how the screen was entered. Language packs and starter 1 check the
        // lesson, starter 2 checks the root's sku, and any other starter checks the content
        // itself. For example, starter 2 with an owned root sku gives lessonPurchased true, so
        // lockedFlag is false. The result is computed on the first read of isLocked and cached
        // after that.
        val lessonPurchased = when {
            userTapTrack.isLanguagePack -> viewModelHolder().getProvider()[StoreViewModel::class.java]
                .hasAccess(userTapTrack.lesson)
            userTapTrack.starter == 1 -> viewModelHolder().getProvider()[StoreViewModel::class.java]
                .hasAccess(userTapTrack.lesson)
            userTapTrack.starter == 2 -> viewModelHolder().getProvider()[StoreViewModel::class.java]
                .hasAccess(rootLazy.value.sku)
            else -> viewModelHolder().getProvider()[StoreViewModel::class.java].hasAccess(contentLazy.value)
        }
        !lessonPurchased
    }
    val viewModel = lazy {
        viewModelHolder().getProvider()[ContentViewModel::class.java]
    }

    /**
     * These accessors unwrap the lazies: the first read runs the computation and later reads reuse
     * the stored value.
     */
    val contentRemote: RemoteContent get() = contentLazy.value
    val getViewModel: ContentViewModel get() = viewModel.value
    val isLocked: Boolean get() = lockedFlag.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_lesson)
        // Keeps the display awake while this window is visible, so the screen timeout does not cut
        // into playback.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            // Goes through the overridden onBackPressed, so the toolbar's back button and the
            // system back button end the screen the same way.
            onBackPressed()
        }
        // Language-pack path: the fallback title is "English", the toolbar menu is hidden, and a
        // section listing the sibling contents is added.
        if (languagePackFlag.value) {
            findViewById<SimpleToolbar>(R.id.toolbar)
                .setTitle(contentRemote.title ?: "English")
            findViewById<AppCompatTextView>(R.id.video_title).text =
                contentRemote.title ?: "English"
            findViewById<SimpleToolbar>(R.id.toolbar).setMenuVisibility(false, true)

            val sectionsContainer = findViewById<LinearLayoutCompat>(R.id.sections_container)
            val langTitle = SectionView(this@VideoLessonActivity).apply {
                setHeaderText(
                    userTapTrack.getOverrideTitle()
                        ?: AndroidUtils.resolveString(R.string.other_videos)
                )
                // Inside the SectionView apply block, findViewById resolves against the
                // SectionView rather than the activity, so list_view and section_content are the
                // section's own children.
                findViewById<RecyclerView>(R.id.list_view).apply {
                    // The third argument true lays items out reversed, so the first item sits at
                    // the far end of the row.
                    layoutManager = LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, true)

                    adapter = ContentTypeAdapter(getViewModel).apply {
                        // contentsLazy is unwrapped with !!, so a language pack without a contents
                        // list throws here.
                        setItems(contentsLazy.value!!)
                        // Builds the list for the next screen by swapping the tapped item for the
                        // current one. For example, with contents [A, B, C], current X and a tap
                        // on B, the list becomes [A, C, X] and B opens. Finishing this instance
                        // keeps the back stack from growing with each switch.
                        onItemClick = { data, _ ->
                            val video = arrayListOf<RemoteContent>()
                            video.addAll(contentsLazy.value!!)
                            video.remove(data)
                            video.add(contentRemote)
                            val lessonIntent = Intent(this@VideoLessonActivity, VideoLessonActivity::class.java)
                            VideoLessonIntentInit(this@VideoLessonActivity, data, video).invoke(lessonIntent)
                            startActivity(lessonIntent)
                            finish()
                        }
                    }
                }

                (findViewById<ConstraintLayout>(R.id.section_content).layoutParams as FrameLayout.LayoutParams).apply {
                    // The cast requires section_content's parent to be a FrameLayout, or it throws
                    // ClassCastException. Assigning the params back makes the view apply the new
                    // margin.
                    topMargin = AndroidUtils.dp(16)
                }.let {
                    findViewById<ConstraintLayout>(R.id.section_content).layoutParams = it
                }
                setListViewHorizontalPadding(AndroidUtils.dp(8))
            }
            sectionsContainer.addView(langTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            // Outside language packs, a fixed string stands in when the content has no title.
            findViewById<SimpleToolbar>(R.id.toolbar)
                .setTitle(contentRemote.title ?: "علوم تجربی")
            findViewById<AppCompatTextView>(R.id.video_title).text =
                contentRemote.title ?: "علوم تجربی"
        }
        // This overrides the toolbar title set above. Starters 2, 6 and 8 get their own section
        // names, 4 falls to the entertainment name, 7 gets a fixed path, and every other value is
        // titled from the lesson or the profile.
        when (userTapTrack.starter) {
            2, 4, 6, 8 -> {
                val sectionTitle = when (userTapTrack.starter) {
                    2 -> AndroidUtils.resolveString(R.string.section_khalesetare)
                    6 -> AndroidUtils.resolveString(R.string.section_water_and_mirror)
                    8 -> AndroidUtils.resolveString(R.string.section_filmeto)
                    else -> AndroidUtils.resolveString(R.string.section_entertainment)
                }
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle(
                    "${AndroidUtils.resolveString(R.string.home)} / $sectionTitle"
                )
                // Reads the root through the safe call rather than rootLazy, so a missing root or
                // categoryId skips loading instead of throwing. The results are observed with this
                // activity as owner.
                userTapTrack.root?.categoryId?.let { categoryId ->
                    getViewModel.repository().getContent(categoryId).asLiveData(true)
                        .observe(this@VideoLessonActivity, CategoryContentObserver(this))
                }
            }
            7 -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle(
                    "${AndroidUtils.resolveString(R.string.home)} / ${AndroidUtils.resolveString(R.string.section_starter_7)}"
                )
            }
            else -> {
                // With a lesson, the title is chosen in order: language pack route, then starter 9
                // with the bare title, then app title / lesson title. Without a lesson, the
                // toolbar shows home / current profile name.
                lessonLazy.value?.apply {
                    if (isLanguagePack)
                        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(
                            SimpleToolbar.MenuRoute.Language,
                            SimpleToolbar.TextRoute(getTitle())
                        )
                    else if (userTapTrack.starter == 9)
                        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(getTitle().toString())
                    else findViewById<SimpleToolbar>(R.id.toolbar)
                        .setTitle("${AndroidUtils.resolveString(R.string.app_title)} / ${getTitle()}")
                } ?: findViewById<SimpleToolbar>(R.id.toolbar).setTitle(
                    "${AndroidUtils.resolveString(R.string.home)} / ${
                        viewModelHolder().getProvider()[ProfileViewModel::class.java].getCurrentProfile().name
                    }"
                )
            }
        }
        findViewById<AppCompatTextView>(R.id.video_description).text =
            contentRemote.description ?: AndroidUtils.resolveString(R.string.no_description)
        findViewById<PortraitVideoLayout>(R.id.portrait_video_layout).apply {
            content = contentRemote
            val player = this.player
            val url = contentRemote.fileUrl
            // Both branches attach the same player to the view and controller, then prepare and
            // start playback as soon as it is ready. Only the construction of the media item
            // differs.
            if (!isLocked) {
                player.playerView.player = player.exoPlayer()
                player.playerController.attachPlayer(player.exoPlayer())
                val mediaItem =
                    MediaItem.fromUri(url)
                player.exoPlayer().setMediaItem(mediaItem)
                player.exoPlayer().prepare()

                player.exoPlayer().setPlayWhenReady(true)
            } else {
                player.playerView.player = player.exoPlayer()
                player.playerController.attachPlayer(player.exoPlayer())
                val mediaItem =
                    MediaItem.Builder().setUri(Uri.parse(url)).setAdTagUri(null as Uri?).build()
                player.exoPlayer().setMediaItem(mediaItem)
                player.exoPlayer().prepare()

                player.exoPlayer().setPlayWhenReady(true)
            }
            player.completionListener = AdCompletionListener(this@VideoLessonActivity)
            player.exoPlayer()
                .addListener(object : Player.EventListener {
                    // Only STATE_ENDED acts, and it does so each time playback reaches the end, so
                    // replaying to the end registers another view.
                    override fun onPlaybackStateChanged(state: Int) {
                        Log.d("VideoLesson", "onPlaybackStateChanged: $state")
                        if (state == Player.STATE_ENDED) {
                            Log.d("VideoLesson", "onPlaybackStateChanged: calling view webservice")
                            // Sends the content id, the road map entity id (null when there is
                            // none), and the contents list.
                            getViewModel.registerView(
                                contentRemote.contentId,
                                roadMapItemLazy.value?.entity?.id,
                                contentsLazy.value
                            )
                            // Updates the count locally and hands the same object back to the
                            // layout, so the layout gets the incremented count without waiting on
                            // the server.
                            contentRemote.viewCount = contentRemote.viewCount + 1
                            (findViewById<PortraitVideoLayout>(R.id.portrait_video_layout))
                                .content = contentRemote
                            // Without this, an activity's result stays RESULT_CANCELED, so the
                            // caller can tell whether the video was watched to the end.
                            setResult(Activity.RESULT_OK)

                            // Notify everyone listening for viewed content
                            val viewedContent = contentRemote
                            // Each callback registered under "viewed" receives null and the
                            // content. If nothing is registered, nothing happens.
                            AppAgents.getInstance().listeners["viewed"]?.forEach {
                                it(null, viewedContent)
                            }
                        }
                    }
                })

            setLifeCycleOwner(this@VideoLessonActivity)
        }
        findViewById<AppCompatImageView>(R.id.share_button).setOnClickListener(
            VideoLessonClickListener(
                this
            )
        )
        // The banner container is kept only for locked content; for unlocked content it is removed
        // from its parent so it takes no space.
        if (isLocked) {
            Log.d("AdHandler", "showBannerAd: showingBannerAd: $this")
        } else findViewById<RatioFrameLayout>(R.id.ad_parent).let {
            (it.parent as ViewGroup).removeView(it)
            Log.d("AdHandler", "NoBanner should be loaded")
        }
    }

    override fun onBackPressed() {
        // Back is handled only by this runnable, and super.onBackPressed is not called.
        // runOnUiThread runs the runnable immediately when already on the main thread.
        runOnUiThread(FinishActivityRunnable(this))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
