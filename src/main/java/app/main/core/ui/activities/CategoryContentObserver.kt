/*
 * Each successful load replaces the track's contents whole; a failure or null items returns before
 * the track is touched.
 */
package app.main.core.ui.activities

import androidx.lifecycle.Observer
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity

/**
 * Keeps the loaded contents of the lesson's category on the activity's track, so that the view of
 * this video is registered with its sibling videos. A failed load leaves the track as it was.
 */
class CategoryContentObserver(private val activity: VideoLessonActivity) : Observer<Result<ContentResponse>> {

    override fun onChanged(result: Result<ContentResponse>) {
        val items = result.getOrNull()?.items ?: return
        activity.userTapTrack.contents = items
    }
}
