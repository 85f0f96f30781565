/*
 * Shows a grid of content for one road-map item and refreshes competition data each time the
 * screen resumes. The lesson and road-map item come lazily from the "utt" UserTapTrack. Each must
 * be non-null, or its first access throws. onCreate sets the toolbar title and the grid's span
 * rule, then runs LoadingStateRunnable. onResume fetches a competition only once the list holds a
 * LanguageShortcutAdapter, and sends the results to CompetitionsUpdateObserver.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MixedContentAdapter as LanguageShortcutAdapter
import app.core2.LessonCodes
import app.ui.listeners.CompetitionsUpdateObserver
import app.ui.listeners.LoadingStateRunnable
import app.viewmodel.CompetitionViewModel
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BasePackItem
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.RoadMapItem
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.ui.util.extra

class LanguageShortcutsActivity : BaseActivity() {

    private val userTapTrackLazy: Lazy<UserTapTrack> = extra("utt")

    /**
     * The `!!` throws NullPointerException if the track has no lesson. The lazy delays that until
     * the lesson is first read.
     */
    private val lessonLazy: Lazy<BasePackItem> = lazy { userTapTrackLazy.value.lesson!! }
    private val lesson: BasePackItem by lessonLazy

    private val roadMapItemLazy: Lazy<RoadMapItem> = lazy { userTapTrackLazy.value.roadMapItem!! }
    private val roadMapItem: RoadMapItem by roadMapItemLazy

    private val viewModelLazy: Lazy<ContentViewModel> = lazy {
        viewModelProvider.get(ContentViewModel::class.java)
    }
    val viewModel: ContentViewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_shortcuts)

        // The road-map item's entity must be present, or this throws before the screen is built.
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(roadMapItem.entity!!.title)
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            super.onBackPressed()
        }

        // The cast assumes the layout gives the list a GridLayoutManager. Any other manager throws
        // ClassCastException.
        findViewById<RecyclerView>(R.id.list_view).layoutManager.let {
            it as GridLayoutManager

            // story items span two columns
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is looked up on every call, not captured, so the lookup uses
                    // whatever adapter the list holds at layout time. Its items must be
                    // RemoteContent, or the cast throws.
                    val adapter = findViewById<RecyclerView>(R.id.list_view).adapter as LanguageShortcutAdapter
                    return if ((adapter.items[position] as RemoteContent).type == "story") 2 else 1
                }
            }
        }

        LoadingStateRunnable(this).run()
    }

    override fun onResume() {
        super.onResume()
        (findViewById<RecyclerView>(R.id.list_view).adapter as? LanguageShortcutAdapter)?.let {
            // lookupCode must find a code for this title and level. A null result throws at the
            // `!!`.
            sharedViewModels().provider.get(CompetitionViewModel::class.java)
                .fetchCompetition(LessonCodes.lookupCode(roadMapItem.entity!!.title, lesson.level)!!)
                .observe(
                    this,
                    CompetitionsUpdateObserver(it, this)
                )
        }
    }

    companion object {

        const val defaultValue = 0
    }

    // For the listeners of app.ui.listeners.
    fun getRoadMapItem2(): RoadMapItem = roadMapItem

    /**
     * Reading the track here forces the lazy extra if nothing has read it yet.
     */
    fun getUserTapTrack(): UserTapTrack = userTapTrackLazy.value
}
