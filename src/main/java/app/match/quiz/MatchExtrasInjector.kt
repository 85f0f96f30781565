/*
 * Fills an intent with MatchDetailFragment's class name under "frag-name", plus the fragment's
 * info and status under "match" and "match_status".
 */
package app.match.quiz

import android.content.Intent
import android.os.Parcelable

class MatchExtrasInjector (
	private val fragment: MatchInfoFragment
)
	: (Intent) -> Unit
{
	override fun invoke (intent: Intent)
	{
		intent.putExtra("frag-name" , MatchDetailFragment::class.java.name)
		intent.putExtra("match" , fragment.info)
		intent.putExtra("match_status" , fragment.status)
	}
}
