/*
 * Given a loading dialog, fetches the daily story with the stored token and hands the result, the
 * dialog and the context to a NightlyStoryObserver.
 */
package app.ui.screens

import android.content.Context
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.DataViewModel
import app.util.asLiveData

class TokenDataObserver(val fragment: HomeFragment, val context: Context) : (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val viewModel = fragment.viewModelHost.getViewModel<DataViewModel>()
        val service = viewModel.apiService
        val token = viewModel.preference.getString("token", "")!!
        val data = service.getDailyStory(token).asLiveData(true)
        // Bound to the HomeFragment view lifecycle, so no result is delivered after that view is
        // destroyed.
        data.observe(fragment.viewLifecycleOwner, NightlyStoryObserver(loadingDialog, context, fragment))
    }
}
