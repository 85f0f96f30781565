/*
 * On a yes answer, opens a new VideoLessonActivity whose tap-tracking data is copied to point at
 * the given content, then finishes the current one. A no answer does nothing.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity

class RestartLessonCallback(
    private val activity: VideoLessonActivity,
    private val content: RemoteContent
) : (Boolean) -> Unit {

    override fun invoke(accepted: Boolean) {
        if (accepted) {
            activity.run {
                val i = Intent(this, VideoLessonActivity::class.java)
                i.putExtra("utt", userTapTrack.copy(content = content))
                startActivity(i)
                // Finishing after startActivity lets the new lesson screen replace the old one.
                finish()
            }
        }
    }
}
