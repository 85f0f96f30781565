/*
 * Handles the sign-in activity's result: only RESULT_OK posts a MatchListReloader for the fragment
 * and adapter to sHandler, and any other result code is ignored.
 */
package app.match.quiz

import android.app.Activity
import android.content.Intent
import app.ui.adapter.MatchAdapter
import app.ui.util.sHandler

internal class LoginResultListener(private val fragment: MatchTabsFragment.MatchListFragment,
                                   private val adapter: MatchAdapter) : (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK)
            sHandler.post(MatchListReloader(fragment, adapter))
    }
}
