/*
 * Runs as the work of a LoadingDialog. It asks the API service of the activity's ShellViewModel
 * for the book's details, and PurchaseBookObserver handles each result and dismisses the dialog.
 */
package app.library.purchase

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.ShellViewModel
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.model.book.BookModel
import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment

class BookDetailsLoader (
	private val fragment     : LibrariesFragment.LibraryContentFragment ,
	private val bookModel    : BookModel
)
	: (LoadingDialog) -> Unit
{
	override fun invoke (ld: LoadingDialog)
	{
		val viewModel = fragment.requireBaseActivity().provider.get(ShellViewModel::class.java)
		val data = viewModel.apiService.getBookDetails(bookModel.id).asLiveData(true)
		// Tied to viewLifecycleOwner, so results stop arriving once the fragment's view is
		// destroyed.
		data.observe(fragment.viewLifecycleOwner ,
				PurchaseBookObserver(ld , fragment))
	}
}
