/*
 * Lists the contents of the lesson's category. The loader, the emptiness test and the list builder
 * are handed to observeLoadingState as lambdas. The builder puts a RemoteContentAdapter over one
 * copy of the items, and a tap sends the argument track, with the tapped content and that list, to
 * VideoLessonActivity under "utt".
 */
package app.ui.roadmap

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.util.AndroidUtils
import app.core2.observeLoadingState
import app.ui.adapter.RemoteContentAdapter
import app.ui.base.BaseFragment
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity

/**
 * The content tab of a lesson (LessonActivity): the contents of the lesson's category ("utt"
 * root, else the class the track opened with), with the loading, empty and error panels; a
 * content plays in the video lesson screen along with the others.
 */
class RoadMapOverviewFragment : BaseFragment(R.layout.fragment_roadmap_overview) {
    private val track: UserTapTrack by AndroidUtils.argument(this, "utt")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModelProvider.get(ContentViewModel::class.java)
        observeLoadingState(
            viewLifecycleOwner,
            view,
            { viewModel.loadContent(track.root?.categoryId ?: track.starterId) },
            { response -> response.items.isNullOrEmpty() }
        ) { response ->
            val contents = ArrayList(response.items.orEmpty())
            view.findViewById<RecyclerView>(R.id.list_view).adapter = RemoteContentAdapter().apply {
                setItems(contents)
                // The position is not used; the video screen gets the content itself plus the full
                // list.
                listener = { content, _ -> open(content, contents) }
            }
        }
    }

    private fun open(content: RemoteContent, contents: ArrayList<RemoteContent>) {
        val intent = Intent(requireContext(), VideoLessonActivity::class.java)
        // copy keeps the argument track intact, so each tap starts from the same track.
        intent.putExtra("utt", track.copy(content = content, contents = contents))
        startActivity(intent)
    }
}
