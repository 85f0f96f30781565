/*
 * Runs a browsing screen in up to three stages: a list of sub-roots for the starter id, then a
 * chosen category's contents in three horizontal sections, then a full list (step 3) for one
 * section. When the incoming track already carries a root, the sub-root list is skipped and
 * contents load directly. Tapping a content item leads to a coin dialog, the video lesson screen
 * or a purchase screen, depending on the starter id and the item's index. The track and category
 * are shared state: category must be set, in onCreate or through setCategory, before loadContents,
 * showStep3, openVideoLesson or the click listener read it. Back presses step through the panels
 * in reverse order, and two agent observers copy like and view counts into the track's content
 * list.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.StoreSection
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.data.remote.MenuResponse
import ir.brilabex.zangemadrese.ui.components.SectionView
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.ui.adapter.RemoteContentAdapter
import app.ui.adapter.RootAdapter
import app.ui.listeners.EarnCoinDialogClickListener
import app.ui.listeners.EarnCoinDialogListener
import app.ui.listeners.EntertainmentResultHandler
import app.ui.listeners.EntertainmentResultListener
import app.ui.listeners.ItemPurchaseConfirmListener
import app.ui.listeners.ItemsListClickListener
import app.ui.listeners.MostPopularClickListener
import app.ui.listeners.MostPopularComparator
import app.ui.listeners.MostViewedClickListener
import app.ui.listeners.NoOpClickListener
import app.ui.listeners.RootItemClickHandler
import app.ui.listeners.ViewCountComparator
import app.viewmodel.ContentViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.StoreViewModel
import app.core2.AppUtils as StateLoader
import appagent.Agent
import app.ui.util.ContextProvider as App
import app.ui.util.dpToPx
import app.ui.util.getStringFormat
import app.ui.util.lazyExtra
import app.ui.util.stringOf
import org.legobyte.onactivityresult.Proxy

class EntertainmentActivity : BaseActivity() {
    /**
     * Supplied by lazyExtra under the key "utt", with UserTapTrack(4) as the fallback value; the
     * object is mutable, and loadContents stores the loaded list in it.
     */
    private val userTapTrack: UserTapTrack by lazyExtra("utt", UserTapTrack(4))
    /**
     * Resolved on first use; only the coin check in contentClickListener reads it.
     */
    private val viewModel by lazy { viewModelHolder.provider.get(ProfileViewModel::class.java) }
    /**
     * Reading this before onCreate or setCategory assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var category: Root
    /**
     * Created with the activity, given its observers in onCreate and released in onDestroy.
     */
    private var appAgent: Agent = Agent(App.instance)
    /**
     * Starter id "2582" is tested first, at any index. With at least 5 coins, a confirm dialog
     * hands the content to ItemPurchaseConfirmListener; otherwise a not-enough-coins dialog
     * appears. For other starters, index 0 opens directly. Example: starter "2936", index 3, sku
     * not purchased: the product is looked up and PurchaseActivity is launched.
     */
    private val contentClickListener: (RemoteContent, Int) -> Unit = { content, index ->
        if ("2582" == userTapTrack.starterId) {
            // The 5 checked here matches the 5 formatted into the confirmation message.
            if (viewModel.hasEnoughCoins(5)) {
                AlertDialog.Builder(this@EntertainmentActivity)
                    .setMessage(getStringFormat(R.string.msg_video_lesson_coin_purchase_confirmation, 5))
                    .setNegativeButton(R.string.label_reject, null)
                    .setNeutralButton(R.string.label_earn_coin, EarnCoinDialogListener(this@EntertainmentActivity))
                    .setPositiveButton(R.string.label_confirm, ItemPurchaseConfirmListener(this@EntertainmentActivity, content))
                    .show()
            } else AlertDialog.Builder(this@EntertainmentActivity)
                .setMessage(R.string.msg_not_enough_coin)
                .setPositiveButton(R.string.label_confirm, EarnCoinDialogClickListener(this@EntertainmentActivity))
                .setNegativeButton(R.string.label_reject, NoOpClickListener.INSTANCE)
                .show()
        } else if (index == 0) {
            // Outside the coin-gated starter, an item the adapter reports at index 0 opens without
            // any purchase check.
            openVideoLesson(content)
        } else {
            // Fetched only on this path, so the coin-gated and index-0 cases never touch the
            // store.
            val storeViewModel = viewModelHolder.provider.get(StoreViewModel::class.java)
            // The when has no else branch, so a starter id other than the three listed does
            // nothing for indexes above 0.
            when (userTapTrack.starterId) {
                "2936", "2937" -> if (storeViewModel.isPurchased(category.sku)) {
                    openVideoLesson(content)
                } else {
                    // A null sku becomes an empty name; if no product matches, nothing is
                    // launched.
                    storeViewModel.findProductByName(category.sku.orEmpty())?.let {
                        // The purchase result comes back to EntertainmentResultHandler through
                        // this Proxy launcher.
                        val launcher = Proxy.with(this@EntertainmentActivity)
                            .listener(EntertainmentResultHandler(this@EntertainmentActivity))
                        val intent = Intent(this@EntertainmentActivity, PurchaseActivity::class.java)
                        intent.putExtra("product", it)
                        intent.putExtra("section", StoreSection(stringOf(R.string.section_video_lesson)))
                        launcher.launch(intent)
                    }
                }
                "2992" -> openVideoLesson(content)
            }
        }
    }

    /**
     * Sends the track with this content and the current category as extras under "utt"; the result
     * goes to EntertainmentResultListener.
     */
    fun openVideoLesson(content: RemoteContent) {
        val launcher = Proxy.with(this).listener(EntertainmentResultListener(this))
        val intent = Intent(this, VideoLessonActivity::class.java)
        intent.putExtra("utt", userTapTrack.copy(content = content, root = category))
        launcher.launch(intent)
    }

    /**
     * Replaces the content panel with the step-3 panel that lists every item of one section.
     */
    fun showStep3(title: String, list: List<RemoteContent>) {
        findViewById<View>(R.id.content_panel).visibility = View.GONE
        findViewById<View>(R.id.step_3_panel).visibility = View.VISIBLE

        findViewById<AppCompatTextView>(R.id.step_3_route_tv).run {
            // An empty title hides the route label, although its text is still set below.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
            // For a category named "A" and title "B", the label reads "A / B".
            text = "${category.name} / $title"
        }

        // This is the only list that the liked and viewed observers in onCreate refresh.
        findViewById<RecyclerView>(R.id.show_all_list_view).adapter =
            RemoteContentAdapter(showStats = true, showLockState = isPurchaseRequired()).apply {
                setItems(list)
                clickListener = contentClickListener
            }
    }

    /**
     * The first matching branch wins. Example: starterSubId "2992" gives false whatever the
     * starter; starter 2 with a purchased sku gives false; starter 5 gives true. The value is read
     * when an adapter is built, so a later purchase changes lock icons only after the lists are
     * rebuilt.
     */
    private fun isPurchaseRequired() = when {
        userTapTrack.starterSubId == "2992" -> false
        userTapTrack.starter == 4 -> false
        userTapTrack.starter == 2 || userTapTrack.starter == 6 ->
            viewModelHolder.provider.get(StoreViewModel::class.java).isPurchased(category.sku).not()
        else -> true
    }

    /**
     * Loads the starter's sub-roots into cats_list_view, with StateLoader managing root_panel's
     * loading state and EmptySubRootsCheck as the emptiness test.
     */
    private fun loadMenu() {
        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, userTapTrack.starterTitle)
        StateLoader.loadWithState(
            this,
            findViewById<ConstraintLayout>(R.id.root_panel),
            { viewModelHolder.provider.get(MenuViewModel::class.java).loadMenu(userTapTrack.starterId) },
            EmptySubRootsCheck
        ) { menuResponse: MenuResponse ->
            findViewById<RecyclerView>(R.id.cats_list_view).adapter = RootAdapter(userTapTrack).apply {
                setItems(menuResponse.subRoots!!)
                // Category taps are handed to RootItemClickHandler together with this activity.
                clickListener = RootItemClickHandler(this@EntertainmentActivity)
            }
        }
    }

    /**
     * Requires category. The category list is hidden at once, but the content panel appears only
     * in the success callback.
     */
    private fun loadContents() {
        findViewById<AppCompatTextView>(R.id.step_2_route_tv).text = category.name
        findViewById<View>(R.id.cats_list_view).visibility = View.GONE
        StateLoader.loadWithState(
            this,
            findViewById<ConstraintLayout>(R.id.root_panel),
            { viewModelHolder.provider.get(ContentViewModel::class.java).loadContent(category.categoryId) },
            EmptyItemsCheck
        ) { contentResponse: ContentResponse ->
            val contents = ArrayList(contentResponse.items.orEmpty())
            // Stored on the track so the observers and the show-all listeners can find the same
            // items.
            userTapTrack.contents = contents
            findViewById<View>(R.id.content_panel).visibility = View.VISIBLE
            // sortedWith returns new lists, so the order of contents itself stays as the response
            // gave it.
            val mostViewed = contents.sortedWith(ViewCountComparator())
            val mostPopular = contents.sortedWith(MostPopularComparator())
            Log.d("Entertainment", "mostViewed: ${mostViewed.size}")
            Log.d("Entertainment", "mostPopular: ${mostViewed.size}")
            findViewById<LinearLayoutCompat>(R.id.sections_container).run {
                // Clearing first stops the sections from being added a second time when contents
                // are reloaded.
                removeAllViews()
                addView(
                    SectionView(this@EntertainmentActivity).apply {
                        // Each show-all action receives the full list for its section, not just
                        // the first ten items.
                        setShowAllAction(stringOf(R.string.label_show_all), ItemsListClickListener(this@EntertainmentActivity, contents))
                        setHeaderText(stringOf(R.string.label_recently_released))
                        setListViewHorizontalPadding(8.dpToPx)
                        findViewById<RecyclerView>(R.id.list_view).run {
                            // With reverseLayout set to true, the first adapter item sits at the
                            // end where the layout starts.
                            layoutManager = LinearLayoutManager(this@EntertainmentActivity, LinearLayoutManager.HORIZONTAL, true)
                            adapter = RemoteContentAdapter(compact = true, showLockState = isPurchaseRequired()).apply {
                                // Takes the last ten items in response order, last first. Example:
                                // with 25 items, these are items 25 down to 16.
                                setItems(contents.reversed().take(10))
                                clickListener = this@EntertainmentActivity.contentClickListener
                            }
                        }
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(
                    SectionView(this@EntertainmentActivity).apply {
                        setShowAllAction(stringOf(R.string.label_show_all), MostViewedClickListener(this@EntertainmentActivity, mostViewed))
                        setHeaderText(stringOf(R.string.label_most_viewed))
                        setListViewHorizontalPadding(8.dpToPx)
                        findViewById<RecyclerView>(R.id.list_view).run {
                            layoutManager = LinearLayoutManager(this@EntertainmentActivity, LinearLayoutManager.HORIZONTAL, true)
                            adapter = RemoteContentAdapter(compact = true, showLockState = isPurchaseRequired()).apply {
                                // Only the first ten items of the view-count order are shown here;
                                // Show All receives all of them.
                                setItems(mostViewed.take(10))
                                clickListener = this@EntertainmentActivity.contentClickListener
                            }
                        }
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(
                    SectionView(this@EntertainmentActivity).apply {
                        setShowAllAction(stringOf(R.string.label_show_all), MostPopularClickListener(this@EntertainmentActivity, mostPopular))
                        setHeaderText(stringOf(R.string.label_most_popular))
                        setListViewHorizontalPadding(8.dpToPx)
                        findViewById<RecyclerView>(R.id.list_view).run {
                            layoutManager = LinearLayoutManager(this@EntertainmentActivity, LinearLayoutManager.HORIZONTAL, true)
                            adapter = RemoteContentAdapter(compact = true, showLockState = isPurchaseRequired()).apply {
                                // Only the first ten items of the popularity order are shown here;
                                // Show All receives all of them.
                                setItems(mostPopular.take(10))
                                clickListener = this@EntertainmentActivity.contentClickListener
                            }
                        }
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            }
        }
    }

    /**
     * Back press has three states: step 3 open, category list shown, or a category's contents
     * shown. Each state steps back one stage or finishes the activity.
     */
    override fun onBackPressed() {
        findViewById<View>(R.id.step_3_panel).run {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                // Starter 4 goes back to the sections; any other starter goes straight back to the
                // category list.
                if (userTapTrack.starter == 4) this@EntertainmentActivity.findViewById<View>(R.id.content_panel).visibility = View.VISIBLE
                else this@EntertainmentActivity.findViewById<View>(R.id.cats_list_view).visibility = View.VISIBLE
            } else if (this@EntertainmentActivity.findViewById<View>(R.id.cats_list_view).visibility == View.VISIBLE) {
                // Back from the category list leaves the screen.
                super.onBackPressed()
            } else {
                // A screen opened with starter 4 and a root has no category list to return to, so
                // it finishes.
                if (userTapTrack.starter == 4 && userTapTrack.root != null) {
                    super.onBackPressed()
                    return
                }
                this@EntertainmentActivity.findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, userTapTrack.starterTitle)
                this@EntertainmentActivity.findViewById<View>(R.id.content_panel).visibility = View.GONE
                this@EntertainmentActivity.findViewById<View>(R.id.cats_list_view).visibility = View.VISIBLE
                // A missing adapter counts as zero items. This is the case when the screen opened
                // straight into contents, so the menu is loaded now.
                if ((this@EntertainmentActivity.findViewById<RecyclerView>(R.id.cats_list_view).adapter?.itemCount ?: 0) == 0) loadMenu()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entertainment)
        // Caps the toolbar at three route entries.
        findViewById<SimpleToolbar>(R.id.toolbar).maxVisibleRoutes = 3
        // A root in the track skips the menu and opens that category's contents.
        when (val root = userTapTrack.root) {
            null -> loadMenu()
            else -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, userTapTrack.starterTitle)
                category = root
                loadContents()
            }
        }
        // Ignores a null new value. Otherwise it copies the like and view counts onto the matching
        // item in the track's list, matched by contentId, and redraws the step-3 list.
        appAgent.observe("liked") { old: RemoteContent?, content: RemoteContent? ->
            Log.d("AppAgent", "onCreate: liked: $content, old: $old")
            content ?: return@observe
            userTapTrack.contents?.find { it.contentId == content.contentId }?.run {
                likeCount = content.likeCount
                viewCount = content.viewCount
                findViewById<RecyclerView>(R.id.show_all_list_view).adapter?.notifyDataSetChanged()
            }
        }
        // Uses the same matching and update as the "liked" observer, on the "viewed" event.
        appAgent.observe("viewed") { old: RemoteContent?, content: RemoteContent? ->
            Log.d("AppAgent", "onCreate: viewed: $content, old: $old")
            content ?: return@observe
            userTapTrack.contents?.find { it.contentId == content.contentId }?.run {
                likeCount = content.likeCount
                viewCount = content.viewCount
                findViewById<RecyclerView>(R.id.show_all_list_view).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the observers stay registered until the activity is
        // torn down.
        appAgent.release()
    }

    // For the listeners of app.ui.listeners, which read and set the screen's state (the JVM name
    // keeps clear of the private delegated property's own getter).
    @JvmName("currentUserTapTrack")
    fun getUserTapTrack(): UserTapTrack = userTapTrack

    /**
     * Throws if category has not been set yet.
     */
    fun getCategory(): Root = category

    /**
     * Callers then call showContents to load the new category.
     */
    fun setCategory(root: Root) {
        category = root
    }

    /**
     * Public entry to loadContents for the listener objects.
     */
    fun showContents() = loadContents()
}
