/*
 * Activity-result callback that resets the fragment's scoreboard whatever the codes are.
 */
package app.match.quiz

import android.content.Intent

class ActivityResultHandler (
	private val fragment: MatchInfoFragment
)
	: (Int , Int , Intent?) -> Unit
{
	override fun invoke (requestCode: Int , resultCode: Int , data: Intent?)
	{
		fragment.resetScoreboard()
	}
}
