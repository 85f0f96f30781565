/*
 * Serves as the item callback of a lesson's MixedContentAdapter and branches on the tapped
 * content's type. The activity's tap track supplies the road map entry and lesson level for games,
 * and the base of the video screen's extra.
 */
package app.ui.listeners

import android.content.Intent
import app.core2.LessonCodes
import app.ui.adapter.MixedContentAdapter
import app.viewmodel.CompetitionViewModel
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * A tap on a content of a language lesson. A game fetches the user's competition of the lesson
 * (the competition named by the lesson's code, as the screen's onResume does) and opens its review
 * through CompetitionResponseObserver; any other content plays in the video lesson screen along
 * with the lesson's other contents.
 */
class LanguageContentClickHandler(
    private val activity: LanguageShortcutsActivity,
    private val adapter: MixedContentAdapter
) : (RemoteContent, Int) -> Unit {
    override fun invoke(item: RemoteContent, position: Int) {
        val track = activity.getUserTapTrack()
        // The match is exact and case-sensitive; every other type value goes to the video branch.
        if (item.type == "game") {
            // A missing road map title or a code that lookupCode cannot find ends the tap
            // silently; a missing lesson level is looked up as 0.
            val title = track.roadMapItem?.entity?.title ?: return
            val token = LessonCodes.lookupCode(title, track.lesson?.level ?: 0) ?: return
            // The competition is fetched inside the loading dialog's callback, and the observer is
            // handed that dialog together with the tap's item, adapter and position.
            LoadingDialog.show(activity) { dialog ->
                activity.viewModelProvider.get(CompetitionViewModel::class.java).fetchCompetition(token)
                    .observe(activity, CompetitionResponseObserver(dialog, token, activity, item, adapter, position))
            }
        } else {
            val intent = Intent(activity, VideoLessonActivity::class.java)
            // The track copy carries the tapped item and a new list of the adapter's items, so
            // later changes to the adapter's own list do not reach the video screen.
            intent.putExtra("utt", track.copy(content = item, contents = ArrayList(adapter.items)))
            activity.startActivity(intent)
        }
    }
}
