/*
 * Fills an Intent's "utt" extra with the activity's user tap track, copied with categoryId and
 * root taken from the clicked Root.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class CategoryIntentBuilder(private val activity: EntertainmentActivity, private val root: Root) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "utt", activity.getUserTapTrack().copy(
                categoryId = root.categoryId,
                root = root
            )
        )
    }
}
