/*
 * Opens the authentication screen on click; when that screen returns RESULT_OK,
 * RefreshOnResultListener schedules booksReloader to reload the fragment's books.
 */
package app.library.purchase

import android.content.Intent
import android.view.View
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment
import org.legobyte.onactivityresult.Proxy

class AuthenticateOnClickListener (
	private val fragment: LibrariesFragment.LibraryContentFragment ,
	private val booksReloader: Runnable
)
	: View.OnClickListener
{
	override fun onClick (view: View)
	{
		// The listener is the result callback for the activity that this launcher starts.
		val launcher = Proxy.with(fragment.requireContext())
			.listener(RefreshOnResultListener(booksReloader))
		val intent = Intent(fragment.requireContext() , AuthenticateActivity::class.java)
		launcher.launch(intent)
	}
}
