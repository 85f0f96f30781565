/*
 * Fills an Intent so the receiving screen shows MatchQuizFragment, passing the owning
 * MyScoreFragment's match and match status.
 */
package app.match.quiz

import android.content.Intent
import android.os.Parcelable

internal class MatchDetailExtras(private val owner: MatchDetailFragment.MyScoreFragment) : (Intent) -> Unit {
    override fun invoke(t: Intent) {
        t.putExtra("frag-name", MatchQuizFragment::class.java.name)
        t.putExtra("match", owner.match)
        t.putExtra("match_status", owner.matchStatus)
    }
}
