/*
 * Starts the sign-in flow for a match list tab. A click launches AuthenticateActivity through
 * Proxy, and a LoginResultListener for the same fragment and adapter handles the returned result.
 */
package app.match.quiz

import android.content.Intent
import android.view.View
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import org.legobyte.onactivityresult.Proxy
import app.ui.adapter.MatchAdapter

internal class LoginClickListener(private val fragment: MatchTabsFragment.MatchListFragment,
                                  private val adapter: MatchAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        Proxy.with(fragment.requireContext())
            .listener(LoginResultListener(fragment, adapter))
            .launch(Intent(fragment.requireContext(), AuthenticateActivity::class.java))
    }
}
