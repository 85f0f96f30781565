/*
 * A callback that re-emits createFaktor's LiveData through a liveData builder and sends each
 * result, together with the given dialog, to FaktorCreationObserver while the fragment's view
 * lives.
 */
package app.match.quiz

import androidx.lifecycle.liveData
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

class ScoreDataObserver(
    private val fragment: MatchDetailFragment.MyScoreFragment
): (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val viewModel = fragment.viewModel
        liveData {
            emitSource(viewModel.createFaktor())
        }.observe(fragment.viewLifecycleOwner, FaktorCreationObserver(
            fragment,
            loadingDialog
        ))
    }
}
