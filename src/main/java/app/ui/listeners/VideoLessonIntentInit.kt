/*
 * Fills an Intent's "utt" extra with the video lesson activity's tap track, copied with the chosen
 * content and the full contents list. The receiving screen gets both the selection and the list.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity

class VideoLessonIntentInit(
    private val activity: VideoLessonActivity,
    private val content: RemoteContent,
    private val contents: ArrayList<RemoteContent>
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "utt", activity.userTapTrack.copy(
                content = content,
                contents = contents
            )
        )
    }
}
