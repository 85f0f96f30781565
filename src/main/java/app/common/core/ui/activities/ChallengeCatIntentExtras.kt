/*
 * A function object passed where an Intent needs filling in; each call puts a fresh UserTapTrack
 * under "utt", replacing any value already there.
 */
package app.common.core.ui.activities

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.ChallengeCatItem
import ir.brilabex.zangemadrese.data.model.UserTapTrack

/**
 * The extras of EntertainmentActivity for a challenge category: the entertainment track (starter
 * 4). The placeholder categories carry no menu id, so [item] adds nothing to it.
 */
class ChallengeCatIntentExtras(private val item: ChallengeCatItem) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("utt", UserTapTrack(4))
    }
}
