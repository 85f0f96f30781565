/*
 * Once given a loading dialog, observes the profile fragment's coin status for the view's
 * lifetime, passing dialog, fragment and view to CoinStatusObserver.
 */
package app.ui.screens

import android.view.View
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

class ProfileLoadObserver(private val fragment: ProfileFragment, private val view: View) : (LoadingDialog) -> Unit {
	override fun invoke(ld: LoadingDialog) {
		fragment.viewModel.coinStatus.observe(fragment.viewLifecycleOwner, CoinStatusObserver(ld, fragment, view))
	}
}
