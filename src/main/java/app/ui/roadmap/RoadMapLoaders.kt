/*
 * Two loaders fill the adapter's existing stops, one from a menu of units and one from a content
 * list. Both show the loading panel, then set the panels from the answer, pair the results with
 * card stops by index, mark each stop with fill, and redraw the list. The helpers below switch the
 * panels, check the pack purchase in StoreViewModel, and pick out the card stops.
 */
package app.ui.roadmap

import android.view.Gravity
import android.view.View
import app.ui.adapter.RoadMapAdapter
import app.util.asLiveData
import app.viewmodel.StoreViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.RoadMapItem

/**
 * Fills a language pack's road map: the units of its level (the menu of the track's root, else the
 * one it opened with, as the language action's id) go to the stops that have a card, in order. A unit opens when its pack is bought, when it was
 * unlocked with coins ("<id>-purchased"), or when it is the first one (free).
 */
class LanguageRoadMapLoader(
    private val fragment: RoadMapFragment,
    private val adapter: RoadMapAdapter
) : Runnable {
    override fun run() {
        val track = fragment.getUserTrack()
        // The root's category takes precedence over starterSubId.
        val menuId = track.root?.categoryId ?: track.starterSubId ?: ""
        fragment.showPanels(loading = true)
        // The LiveData is observed on the view lifecycle, so an answer after the view is destroyed
        // is not delivered.
        fragment.getLevelViewModel().api.getMenu(menuId).asLiveData(true)
            .observe(fragment.viewLifecycleOwner) { result ->
                val units = result.getOrNull()?.subRoots
                // A failed call (null list) shows the error panel, and an empty list shows the
                // empty panel; either way loading is cleared, because showPanels hides every panel
                // it is not asked for.
                fragment.showPanels(error = units == null, empty = units?.isEmpty() == true)
                if (units == null) return@observe
                val bought = fragment.isLessonBought()
                // Stops and units pair by index. With 5 card stops and 3 units, stops 0 to 2 get
                // units, and stops 3 and 4 get null and turn neutral.
                fragment.stops(adapter).forEachIndexed { i, item ->
                    val unit = units.getOrNull(i)
                    item.entity = unit?.let { MenuEntity(it.categoryId, menuId, it.name, it.image, it.sortOrder, it.sku) }
                    item.id = unit?.categoryId
                    // Only index 0 counts as first, so the free stop is always the first card.
                    item.fill(fragment, unit?.categoryId, bought, i == 0)
                }
                adapter.notifyDataSetChanged()
            }
    }
}

/**
 * Fills a class's road map: the video lessons of the class [starterSubId] go to its stops in
 * order. A lesson opens when the class's lessons are bought, when it was unlocked with coins
 * ("<id>-purchased"), or when it is the first one (free).
 */
class StarterRoadMapLoader(
    private val fragment: RoadMapFragment,
    private val adapter: RoadMapAdapter,
    private val starterSubId: String
) : Runnable {
    override fun run() {
        fragment.showPanels(loading = true)
        fragment.getLevelViewModel().api.getContent(starterSubId).asLiveData(true)
            .observe(fragment.viewLifecycleOwner) { result ->
                val contents = result.getOrNull()?.items
                fragment.showPanels(error = contents == null, empty = contents?.isEmpty() == true)
                if (contents == null) return@observe
                val bought = fragment.isLessonBought()
                fragment.stops(adapter).forEachIndexed { i, item ->
                    item.content = contents.getOrNull(i)
                    item.fill(fragment, item.content?.contentId, bought, i == 0)
                }
                adapter.notifyDataSetChanged()
            }
    }
}

/** Shows the road map's loading, error or empty panel (at most one of them). */
internal fun RoadMapFragment.showPanels(loading: Boolean = false, error: Boolean = false, empty: Boolean = false) {
    // Without a view there are no panels to change, so a late call does nothing.
    val root = view ?: return
    root.findViewById<View>(R.id.loading_state_panel).visibility = if (loading) View.VISIBLE else View.GONE
    root.findViewById<View>(R.id.error_state_panel).visibility = if (error) View.VISIBLE else View.GONE
    root.findViewById<View>(R.id.empty_state_panel).visibility = if (empty) View.VISIBLE else View.GONE
}

/** Whether the track's lesson pack is bought. */
private fun RoadMapFragment.isLessonBought(): Boolean =
    viewModelOwner().provider.get(StoreViewModel::class.java).isPurchased(getUserTrack().lesson)

/** The stops that have a card (the others are scenery). */
private fun RoadMapFragment.stops(adapter: RoadMapAdapter): List<RoadMapItem> =
    adapter.items.filter { it.actionButtonGravity != Gravity.NO_GRAVITY }

/** Marks a stop that opens [id] (none: nothing to open) as bought, free, or locked. */
private fun RoadMapItem.fill(fragment: RoadMapFragment, id: String?, bought: Boolean, first: Boolean) {
    // A stop with a null id is neutral, and through the checks below it is neither bought nor
    // free.
    neutral = id == null
    // A stop is bought if the whole pack is, or if a coin unlock stored true under
    // "<id>-purchased"; CoinPurchaseRunnable writes that same key.
    isPurchased = id != null && (bought || fragment.prefs().getBoolean("$id-purchased", false))
    isFree = id != null && first
    // Every fill rewrites this flag, so a stop that stops being free loses it.
    temporarilyActivated = isFree
}
