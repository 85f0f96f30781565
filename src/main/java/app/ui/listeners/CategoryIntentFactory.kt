/*
 * Writes the same "utt" extra as CategoryIntentBuilder: the tap track copied with categoryId and
 * root from the given Root. RootItemClickHandler uses it for starterId "2996".
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class CategoryIntentFactory(private val activity: EntertainmentActivity, private val root: Root) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "utt", activity.getUserTapTrack().copy(
                categoryId = root.categoryId,
                root = root
            )
        )
    }
}
