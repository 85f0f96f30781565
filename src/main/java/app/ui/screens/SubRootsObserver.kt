/*
 * After a menu request completes, closes the loading dialog. If the response has sub-roots, it
 * offers them by name in a list dialog whose choice goes to BookPickerClickListener.
 */
package app.ui.screens

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import ir.brilabex.zangemadrese.data.remote.MenuResponse

class SubRootsObserver(private val loadingDialog: LoadingDialog, private val fragment: WeeklyScheduleFragment, private val textView: AppCompatTextView, private val populateBooks: Runnable) : Observer<Result<*>> {
	override fun onChanged(result: Result<*>) {
		loadingDialog.dismiss()
		// A failed Result yields null and shows nothing; a success holding anything but a
		// MenuResponse throws ClassCastException.
		val response = result.getOrNull() as MenuResponse?

		response?.subRoots?.let { subRoots ->
			if (subRoots.isNotEmpty()) {
				AlertDialog.Builder(fragment.requireContext()).apply {
					setItems(subRoots.map { it.name }.toTypedArray(), BookPickerClickListener(subRoots, textView, fragment, populateBooks))
					show()
				}
			}
		}
	}
}
