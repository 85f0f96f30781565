/*
 * Given the shown LoadingDialog, it sends the story unlock request with the stored token and
 * observes the answer on the home fragment's view lifecycle. ActivateStoryObserver receives the
 * dialog, the context and the fragment.
 */
package app.ui.screens

import android.content.Context
import app.util.asLiveData
import app.viewmodel.DataViewModel
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * Runs once the loading dialog shows: unlocks today's nightly story with the user's coins and
 * passes the answer to ActivateStoryObserver.
 */
class CoinPurchaseCallback(private val fragment: HomeFragment, private val context: Context) : (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val viewModel = fragment.viewModelHost.getViewModel<DataViewModel>()
        // The token is read from the view model's preferences under "token".
        val token = viewModel.preference.getString("token", "")!!
        viewModel.apiService.getDailyStoryBySekke(token).asLiveData(true)
            .observe(fragment.viewLifecycleOwner, ActivateStoryObserver(loadingDialog, context, fragment))
    }
}
