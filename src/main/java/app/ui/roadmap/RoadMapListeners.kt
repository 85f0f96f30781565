/*
 * Small pieces that let the road map pass its behaviour around as plain Runnables and listeners.
 * They look up views at run time through the fragment, so a run after the view is destroyed does
 * nothing.
 */
package app.ui.roadmap

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RoadMapItem

/** A button that runs [loader]: a loader's retry, or a choice of the coin purchase dialog. */
class RunnableClickListener(private val loader: Runnable) : View.OnClickListener {
    override fun onClick(v: View?) = loader.run()
}

// The names the road map's callers use for it.
typealias LanguageRetryListener = RunnableClickListener
typealias StarterRetryListener = RunnableClickListener
typealias PositiveClickListener = RunnableClickListener
typealias NegativeClickListener = RunnableClickListener

/** Redraws the road map's stops, so bought stops and passed quizzes show (the screen is back). */
class ReloadRunnable(private val fragment: RoadMapFragment) : Runnable {
    override fun run() {
        // It rebinds the existing items without fetching, so it shows only what was already set on
        // them.
        fragment.view?.findViewById<RecyclerView>(R.id.list_view)?.adapter?.notifyDataSetChanged()
    }
}

/** Loads the road map again, as its retry button does. */
class RetryRunnable(private val fragment: RoadMapFragment) : Runnable {
    override fun run() {
        // Clicking the retry view runs whatever loader its listener holds, so a reload takes the
        // same path as a manual retry.
        fragment.view?.findViewById<View>(R.id.retry)?.callOnClick()
    }
}

/** Puts the road map's track, pointed at the language unit [item], into the unit's screen intent. */
class LanguageIntentInitializer(private val fragment: RoadMapFragment, private val item: RoadMapItem) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // copy leaves the fragment's own track unchanged; only the intent gets the version pointed
        // at item.
        intent.putExtra("utt", fragment.getUserTrack().copy(roadMapItem = item))
    }
}
