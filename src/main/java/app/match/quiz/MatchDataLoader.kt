/*
 * Runs as LoadingDialog work. It runs CreateFaktorAction on the fragment's view model as a
 * liveData block and observes it with FaktorCreateObserver, which receives the dialog.
 */
package app.match.quiz

import androidx.lifecycle.liveData
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.CreateFaktorAction

class MatchDataLoader (
	private val fragment: MatchInfoFragment
)
	: (LoadingDialog) -> Unit
{
	override fun invoke (ld: LoadingDialog)
	{
		fragment.run {
			val action = CreateFaktorAction(viewModel)
			liveData(block = action)
				.observe(viewLifecycleOwner , FaktorCreateObserver(fragment , ld))
		}
	}
}
