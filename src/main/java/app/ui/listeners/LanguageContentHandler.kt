/*
 * Called with a loaded ContentResponse; builds a fresh MixedContentAdapter over the response items
 * and installs it on the lesson screen's list.
 */
package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MixedContentAdapter
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity

/**
 * Lists the loaded contents of a language lesson (LoadingStateRunnable loads them; a failed or
 * empty load shows its panel instead); taps go to LanguageContentClickHandler.
 */
class LanguageContentHandler(private val activity: LanguageShortcutsActivity) : (ContentResponse) -> Unit {
    override fun invoke(response: ContentResponse) {
        activity.findViewById<RecyclerView>(R.id.list_view).adapter = MixedContentAdapter(activity.viewModel).apply {
            setItems(response.items)
            // The click handler gets this very adapter, so a tapped video sees the same item list
            // the screen shows.
            listener = LanguageContentClickHandler(activity, this)
        }
    }
}
