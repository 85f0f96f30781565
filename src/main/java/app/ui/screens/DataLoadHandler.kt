/*
 * Given a loading dialog, starts a save of the fragment's schedule items on the view model's io
 * executor. It then watches the LiveData that the save task fills, handing the dialog and the
 * fragment to a DismissObserver.
 */
package app.ui.screens

import androidx.lifecycle.MutableLiveData
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.SaveWeeklyScheduleTask
import app.viewmodel.SimpleViewModel
import app.ui.screens.DismissObserver as SaveResultObserver

internal class DataLoadHandler(private val fragment: WeeklyScheduleFragment) :
    (LoadingDialog) -> Unit {
    override fun invoke(it: LoadingDialog) {
        val viewModel = fragment.viewModelHost().provider().get(SimpleViewModel::class.java)
        val items = fragment.items
        // A new LiveData is made on each call, so this observer only sees values posted for this
        // save.
        val result: MutableLiveData<Boolean?> = MutableLiveData()
        viewModel.executors.io.execute(SaveWeeklyScheduleTask(viewModel, items, result))
        result.observe(fragment.viewLifecycleOwner, SaveResultObserver(it, fragment))
    }
}
