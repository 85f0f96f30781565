/*
 * Fills an Intent to show MatchInfoFragment for one match, passing only its id under "match_id".
 */
package app.match.quiz

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.match.MatchModel

internal class MatchIdExtras(private val match: MatchModel) : (Intent) -> Unit {
    override fun invoke(t: Intent) {
        t.putExtra("frag-name", MatchInfoFragment::class.java.name)
        t.putExtra("match_id", match.id)
    }
}
