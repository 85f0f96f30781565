/*
 * Handles a loaded content list by storing its items on the tap track and showing them as step 3
 * under the most-recent label.
 */
package app.ui.listeners

import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class ContentResponseHandler(private val activity: EntertainmentActivity) : (ContentResponse) -> Unit {
    override fun invoke(contentResponse: ContentResponse) {
        activity.getUserTapTrack().contents = contentResponse.items
        // When starter is 6 the items keep the server order; otherwise they are reversed, so [a,
        // b, c] shows as [c, b, a]. A null list makes items!! throw; EmptyItemsCheck reports that
        // case as empty.
        activity.showStep3(
            AndroidUtils.getString(R.string.label_most_recent),
            if (activity.getUserTapTrack().starter == 6) contentResponse.items!! else contentResponse.items!!.reversed()
        )
    }
}
