/*
 * Search result tap handler: it builds a fresh UserTapTrack around the tapped item and starts
 * VideoLessonActivity with it under "utt", the key the lesson screens read their track from.
 */
package app.ui.screens

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity

/**
 * Opens a tapped search result in the lesson video screen, with the results shown (for the next
 * videos) and the first root of the answer as its category.
 */
class ContentItemClickHandler(
    private val items: List<RemoteContent>?,
    private val fragment: SearchFragment
) : (RemoteContent, Int) -> Unit {
    override fun invoke(content: RemoteContent, position: Int) {
        val track = UserTapTrack(4).apply {
            this.content = content
            // A null result list becomes an empty one, so contents is never left unset.
            contents = items ?: emptyList()
            root = fragment.selectedRoot
        }
        fragment.startActivity(
            Intent(fragment.requireContext(), VideoLessonActivity::class.java).putExtra("utt", track)
        )
    }
}
