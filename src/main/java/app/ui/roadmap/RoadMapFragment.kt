/*
 * Builds a vertical road map of lessons for the track passed under the "utt" argument, and sends
 * taps on its items to a purchase flow, a quiz gate, a shortcuts screen or a video lesson.
 * onViewCreated branches on whether the track is a language pack. That choice sets the toolbar
 * voice URI, which loader runs, and which fixed list of RoadMapItems is added. Each item's gravity
 * comes from a GravityCycler. The running loader is kept in a shared Ref so ItemClickHandler and
 * launchVideoLesson can run the same instance again later. onStart posts reloadRunnable to the
 * main thread every time the fragment starts.
 */
package app.ui.roadmap

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.ui.adapter.RoadMapAdapter
import app.ui.dialog.CoinPurchaseDialog
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RoadMapItem
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import kotlin.jvm.internal.Ref
import org.legobyte.onactivityresult.Proxy

/**
 * The layout passed to BaseFragment must contain list_view, retry, toolbar and empty_state_text,
 * because onViewCreated looks each of them up with requireView().findViewById and uses the result
 * without a null check.
 */
class RoadMapFragment : BaseFragment(
    R.layout.fragment_roadmap
) {

    companion object {
        /**
         * GravityCycler uses this value both as the wrap index and as the value it resets its
         * cursor to.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * Tag for the debug log written in onViewCreated.
     */
    private val logTag = "RoadMapFragment"
    /**
     * Delegate built by AndroidUtils.argument for the key "utt". launchVideoLesson uses the same
     * key when it hands a track to VideoLessonActivity. Every getUserTrack call reads through this
     * Lazy.
     */
    private val track: Lazy<UserTapTrack> = AndroidUtils.argument(
        this, "utt"
    )

    /**
     * Public accessor that ItemClickHandler uses to ask whether a quiz has been passed. The
     * JvmName on the private property renames its generated JVM getter so it does not share a
     * signature with this function.
     */
    fun getLevelViewModel() = levelViewModel
    @get:JvmName("levelViewModelValue")
    private val levelViewModel by lazy {
        // The view model is created on first access from viewModelOwner()'s provider. The cast
        // assumes the provider returns a ContentViewModel for that class.
        viewModelOwner().provider.get(
            ContentViewModel::class.java
        ) as ContentViewModel
    }

    /**
     * Exposes the ProfileViewModel, which supplies the coin balance shown in the purchase dialog
     * and the class entity subId used as the starter fallback.
     */
    fun getMenuViewModel() = menuViewModel
    @get:JvmName("menuViewModelValue")
    private val menuViewModel by lazy {
        // Created lazily the same way as levelViewModel, through the same viewModelOwner()
        // provider.
        viewModelOwner().provider.get(
            ProfileViewModel::class.java
        ) as ProfileViewModel
    }

    /**
     * Each call goes through the Lazy delegate, so the argument is resolved on the first call and
     * the same value is returned afterwards.
     */
    fun getUserTrack() = track.value
    /**
     * Assigned in onViewCreated before any item asks it for a gravity. Reading it earlier throws
     * UninitializedPropertyAccessException. In the starter branch each addRow function replaces
     * it, so every row set starts its own cycle.
     */
    lateinit var gravityProvider: GravityCycler
    /**
     * Both runnables are built once per fragment instance with a reference to this fragment.
     */
    private val reloadRunnable = ReloadRunnable(this)
    private val retryRunnable = RetryRunnable(this)
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart on every start, including returns from VideoLessonActivity or
        // LanguageShortcutsActivity, so the reload happens each time the fragment becomes visible
        // again.
        AndroidUtils.postOnMain(reloadRunnable)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val data = getUserTrack().isLanguagePack
        // The lesson is read with a safe call here, so a missing lesson logs "null" instead of
        // failing.
        Log.d(
            logTag,
            "onViewCreated: rootSKU: " + getUserTrack().lesson?.productID
        )
        // Sets the placeholder text ahead of any loading, so it is in place whenever the list is
        // empty.
        requireView().findViewById<AppCompatTextView>(R.id.empty_state_text).setText(R.string.roadmap_coming_soon)
        (requireView().findViewById<RecyclerView>(R.id.list_view).layoutManager as LinearLayoutManager).apply {
            try {
                // False keeps items in adapter order from top to bottom, so the first added item
                // is at the top.
                reverseLayout = false
            } catch (e: Throwable) {
                // ignore
            }
        }
        if (getUserTrack().isLanguagePack) {
            // Level 2 and level 3 get their own voice file. Level 1 and any other level value fall
            // through to the else branch.
            val levelVoiceUri = when (getUserTrack().level) {
                2 -> "http://cdn.example/Portals/0/koodak/seda/level2.mp3"
                3 -> "http://cdn.example/Portals/0/koodak/seda/level3.mp3"
                else -> "http://cdn.example/Portals/0/koodak/seda/level1.mp3?ver=2021-02-23-235658-093"
            }
            // Language packs give the toolbar the level-specific voice URI chosen above.
            requireView().findViewById<SimpleToolbar>(R.id.toolbar).configureMenu(
                voiceUri = levelVoiceUri
            )
        } else {
            // Starter tracks use one voice URI whatever their level.
            requireView().findViewById<SimpleToolbar>(R.id.toolbar).configureMenu(
                voiceUri = "http://cdn.example/Portals/0/koodak/seda/road_map.mp3"
            )
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list_view)
        // A single adapter instance receives both the loader's data and the static items below,
        // and is later wired to the click handler.
        val adapter = RoadMapAdapter(
            userTapTrack = getUserTrack(),
            profileViewModel = getMenuViewModel(),
            contentViewModel = getLevelViewModel()
        )
        // Shared holder for whichever loader this branch creates. ItemClickHandler,
        // CoinPurchaseRunnable and the video result listener all read element from it, so they
        // later rerun this same loader. It is filled before the click listener is attached.
        val runnableRef = Ref.ObjectRef<Runnable>()
        if (getUserTrack().isLanguagePack) {
            val runnable = LanguageRoadMapLoader(
                fragment = this, adapter
            )
            runnableRef.element = runnable
            // Runs once immediately, before the static items below are added to the adapter.
            runnable.run()
            // The retry button reruns the same loader instance, not a new one.
            requireView().findViewById<AppCompatImageView>(R.id.retry).setOnClickListener(
                LanguageRetryListener(loader = runnable)
            )
            // Successive nextGravity calls return LEFT, CENTER, RIGHT, CENTER and then start again
            // at LEFT.
            gravityProvider = GravityCycler(
                gravities = intArrayOf(Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT, Gravity.CENTER)
            )
            // Each of levels 1, 2 and 3 adds 14 items. The first item and the last two use gravity
            // 0, which is Gravity.NO_GRAVITY. The eleven in between use the cycler and get LEFT,
            // CENTER, RIGHT, CENTER, LEFT, CENTER, RIGHT, CENTER, LEFT, CENTER, RIGHT. Any other
            // level adds no static items.
            when (getUserTrack().level) {
                1 -> {
                    // notify = false is used because the adapter is attached to the RecyclerView
                    // only after all items are in. The first bind therefore sees the complete list
                    // without per-item change events.
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820722,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820723,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820724,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820725,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820726,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820727,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820728,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820729,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820730,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820731,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820732,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820733,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820734,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820735,
                            gravity = 0
                        ), notify = false
                    )
                }
                // Same layout as level 1 with the next block of 14 entity ids.
                2 -> {
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820736,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820737,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820738,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820739,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820740,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820741,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820742,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820743,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820744,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820745,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820746,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820747,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820748,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820749,
                            gravity = 0
                        ), notify = false
                    )
                }
                // Same layout again with the third block of 14 entity ids.
                3 -> {
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820750,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820751,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820752,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820753,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820754,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820755,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820756,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820757,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820758,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820759,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820760,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820761,
                            gravity = gravityProvider.nextGravity()
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820762,
                            gravity = 0
                        ), notify = false
                    )
                    adapter.addItem(
                        RoadMapItem(
                            entityId = 2131820763,
                            gravity = 0
                        ), notify = false
                    )
                }
            }
        } else {
            // Uses the track's own starterSubId first, then the subId of the profile's class
            // entity. If neither exists it falls back to an empty string, which matches none of
            // the ids in the when below, so the else branch runs.
            val starterSubId = getUserTrack().starterSubId
                ?: (getMenuViewModel().getClassEntity()?.subId ?: "")

            // The starter loader is keyed by the resolved sub id rather than by level.
            val runnable = StarterRoadMapLoader(
                fragment = this,
                adapter = adapter,
                starterSubId = starterSubId
            )
            runnableRef.element = runnable
            // Runs once immediately, as in the language-pack branch, before the row items are
            // added.
            runnable.run()

            // Retry reruns this starter loader instance.
            requireView().findViewById<AppCompatImageView>(R.id.retry)
                .setOnClickListener(
                    StarterRetryListener(loader = runnable)
                )

            // Replaces gravityProvider with a RIGHT, LEFT cycler and adds 12 items. Their
            // gravities alternate RIGHT, LEFT, RIGHT and so on, ending on LEFT.
            fun addRow544() {
                gravityProvider = GravityCycler(
                    gravities = intArrayOf(
                        Gravity.RIGHT, Gravity.LEFT
                    )
                )
                // As in the language branch, notify = false relies on the adapter being attached
                // to the list only after filling.
                adapter.addItem(
                    RoadMapItem(
                        2131820544,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820545,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820546,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820547,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820548,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820549,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820550,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820551,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820552,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820553,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820554,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820555,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
            }

            // Same pattern as addRow544 with the next 12 entity ids. The fresh cycler means the
            // first item again gets RIGHT.
            fun addRow556() {
                gravityProvider = GravityCycler(
                    gravities = intArrayOf(
                        Gravity.RIGHT, Gravity.LEFT
                    )
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820556,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820557,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820558,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820559,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820560,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820561,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820562,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820563,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820564,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820565,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820566,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820567,
                        gravityProvider.nextGravity()

                    ), notify = false
                )
            }

            // Same pattern for the third block of 12 entity ids. It also serves as the else branch
            // for any sub id not listed.
            fun addRow568() {
                gravityProvider = GravityCycler(
                    gravities = intArrayOf(
                        Gravity.RIGHT, Gravity.LEFT
                    )
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820568,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820569,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820570,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820571,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820572,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820573,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820574,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820575,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820576,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820577,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820578,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
                adapter.addItem(
                    RoadMapItem(
                        2131820579,
                        gravityProvider.nextGravity()
                    ), notify = false
                )
            }

            // Initialize with default values
            gravityProvider = GravityCycler(
                gravities = intArrayOf(
                    Gravity.LEFT, Gravity.RIGHT
                )
            )

            // Add the rows that belong to the starter sub id
            when (starterSubId) {
                "2615" -> addRow544()
                "2616" -> addRow544()
                "2617" -> addRow556()
                "2618" -> addRow556()
                "2891" -> addRow544()
                else -> addRow568()
            }
        }

        // The handler receives the adapter and the same Ref so clicks can rerun the active loader.
        // The bound function reference onItemClick is what the adapter calls with the tapped item
        // and its position.
        adapter.setOnItemClickListener(
            ItemClickHandler(
                fragment = this,
                adapter = adapter,
                runnableRef = runnableRef
            )::onItemClick
        )

        // Attaching here, after every addItem, is what makes the notify = false additions visible.
        recyclerView.adapter = adapter
        // Only starter lists get an 8 dp bottom padding. Their existing left, top and right
        // padding is read back and kept.
        if (!getUserTrack().isLanguagePack) {
            requireView().findViewById<RecyclerView>(R.id.list_view).setPadding(
                requireView().findViewById<RecyclerView>(R.id.list_view).paddingLeft,
                requireView().findViewById<RecyclerView>(R.id.list_view).paddingTop,
                requireView().findViewById<RecyclerView>(R.id.list_view).paddingRight,
                AndroidUtils.dp(8)
            )
        }

        // Becomes the middle breadcrumb of the toolbar. It may be null if the track has no starter
        // title.
        val title = getUserTrack().starterTitle

        requireView().findViewById<SimpleToolbar>(R.id.toolbar).apply {
            useDefaultTheme()

            // The toolbar shows Home, then the starter title, then the lesson title. lesson!!
            // throws if the track has no lesson.
            setDefaultRoutes(
                SimpleToolbar.MenuRoute.Home, title, SimpleToolbar.TextRoute(getUserTrack().lesson!!.title)
            )
        }
    }

    /**
     * Hands out gravities from the given array in a fixed repeating order. It keeps a single
     * cursor per instance, so creating a new instance restarts the sequence at the first entry.
     */
    inner class GravityCycler(
        private val gravities: IntArray
    ) {

        /**
         * Counts calls since the last wrap. It is reset whenever it lands on a multiple of the
         * array size, so it stays between 0 and size and cannot grow without bound.
         */
        private var cursor: Int = 0

        /**
         * Example with two entries [RIGHT, LEFT]. Cursor 0 gives index 0, resets to 0, returns
         * RIGHT and moves to 1. Cursor 1 returns LEFT and moves to 2. Cursor 2 gives index 0,
         * resets, returns RIGHT, and so on. An empty array throws ArithmeticException on the
         * modulo.
         */
        fun nextGravity(): Int {
            val currIndex = this.cursor % this.gravities.size
            if (currIndex == ZERO_VALUE) {
                this.cursor = ZERO_VALUE
            }
            val gravity = gravities[currIndex]
            this.cursor++
            return gravity
        }
    }

    /**
     * Decides what a tap on a road map item does. It holds the fragment, the adapter and the
     * shared loader Ref, and nothing else.
     */
    class ItemClickHandler(
        private val fragment: RoadMapFragment,
        private val adapter: RoadMapAdapter,
        private val runnableRef: Ref.ObjectRef<Runnable>
    ) {

        /**
         * Branches in order. An item with neither entity nor content does nothing. A locked item,
         * meaning not purchased and not temporarily activated, goes to a purchase path. An
         * unlocked language-pack item goes through the quiz gate to the shortcuts screen. Any
         * other unlocked item opens the video lesson.
         */
        fun onItemClick(
            data: RoadMapItem,
            position: Int
        ) {
            Log.d("RoadMap", "itemClicked: $data")
            if (data.entity == null && data.content == null) {
                // ignore
            } else if (!data.isPurchased && !data.temporarilyActivated) {
                // This runnable covers both the plain purchase path and the dialog's negative
                // button.
                val runnable = PurchaseRunnable(
                    fragment, adapter
                )
                // Coin price depends on the track's starter value: 1 costs 10, 5 costs 5, and
                // anything else costs 3. For example, starter 5 shows and charges 5 coins.
                val coinCount =
                    when (fragment.getUserTrack().starter) {
                        1 -> 10
                        5 -> 5
                        else -> 3
                    }
                // Gets the shared Ref along with the price and the tapped item. It is used by the
                // dialog's positive button and by the direct coin path.
                val coinPurchaseRunnable = CoinPurchaseRunnable(
                    fragment = fragment,
                    coinCount = coinCount,
                    runnableRef = runnableRef, data = data
                )
                // Only starter 1 shows the coin dialog. Other starters go straight to a purchase
                // without asking.
                if (fragment.getUserTrack().starter == 1) {
                    val dialog = CoinPurchaseDialog(fragment.requireContext())
                    val currentFragment = fragment
                    // The profile LiveData may not have a value yet. In that case both text fields
                    // keep whatever the dialog layout defines, and the dialog is still shown.
                    val profile = currentFragment.getMenuViewModel().getProfile().value
                    if (profile != null) {
                        val count = profile.coins
                        dialog.apply {
                            currentFragment.getUserTrack().isLanguagePack
                            // Fills the unlock price and the user's current coin balance into the
                            // dialog's own views.
                            findViewById<TextView>(R.id.titlecoin).text =
                                AndroidUtils.formatString(
                                    R.string._unlock_for_coins, coinCount
                                )
                            findViewById<TextView>(R.id.txt_count_coin).text =
                                AndroidUtils.formatString(
                                    R.string._coins_you_have,
                                    count
                                )
                        }
                    }
                    // Positive runs the coin purchase. Negative runs the plain PurchaseRunnable
                    // instead of simply closing.
                    dialog.positiveListener =
                        PositiveClickListener(coinPurchaseRunnable)
                    dialog.negativeListener =
                        NegativeClickListener(runnable)
                    dialog.show()

                } else if (!fragment.getUserTrack().shouldPurchaseRoadMapWithCoin) {
                    // Reached when the track does not require coins for road map purchases.
                    Log.d("RoadMap", "purchasing $data")
                    runnable.run()
                } else {
                    // Coin purchase without a confirmation dialog for starters other than 1.
                    coinPurchaseRunnable.run()
                }
            } else if (fragment.getUserTrack().isLanguagePack) {
                // Unlocked language-pack items without an id are ignored.
                if (data.id == null) {
                    return
                }
                // The first item has no predecessor, so it is never blocked by the quiz check.
                val previousItem = if (position == 0) null else adapter.getItem(position - 1)
                // The item opens only if the previous item has no entity or that entity's quiz has
                // been passed. Otherwise an alert with a single OK button is shown and nothing is
                // launched.
                if (previousItem?.entity != null && !fragment.getLevelViewModel()
                        .isQuizPassed(previousItem.entity!!.id)
                ) {
                    (
                        AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.pass_previous_quiz_first)
                            .setPositiveButton(R.string.ok, null)
                    ).show()
                } else {
                    fragment.requireContext().apply {
                        // The initializer is invoked as a function on the new intent to fill it
                        // before the activity is started.
                        var intent = LanguageIntentInitializer(
                            fragment = fragment, data
                        )
                        val redirectIntent = Intent(this, LanguageShortcutsActivity::class.java)
                        intent(redirectIntent)
                        // startActivity is called on the fragment's context, so no result comes
                        // back from the shortcuts screen.
                        startActivity(redirectIntent)
                    }
                }
            } else {
                // Non-language items that are unlocked open as video lessons, with a result
                // listener that can reload the map.
                launchVideoLesson(
                    fragment,
                    runnableRef,
                    data
                )
            }
        }

        companion object {

            /**
             * Registers a result listener through Proxy, then launches VideoLessonActivity. On
             * RESULT_OK, if the fragment still has a view, it posts the current loader from the
             * Ref to the main handler. A missing loader is skipped through the safe call.
             */
            fun launchVideoLesson(
                fragment: RoadMapFragment,
                runnableRef: Ref.ObjectRef<Runnable>,
                data: RoadMapItem
            ) {
                Proxy.with(fragment.requireContext()).listener { _, resultCode, _ ->
                    if (resultCode == AppCompatActivity.RESULT_OK && fragment.view != null) {
                        runnableRef.element?.let { AndroidUtils.mainHandler.post(it) }
                    }
                }.launch(Intent(fragment.requireContext(), VideoLessonActivity::class.java).apply {
                    // Passes the track's copy(...) result under the same "utt" key this fragment
                    // reads its own track from. Its content and roadMapItem are set from the
                    // tapped item.
                    putExtra(
                        "utt",
                        fragment.getUserTrack().copy(content = data.content, roadMapItem = data)
                    )
                })
            }
        }
    }
}
