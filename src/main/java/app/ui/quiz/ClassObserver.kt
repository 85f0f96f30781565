/*
 * Renders the question bank's top menu for a class from a MenuResponse: every sub-root becomes a
 * BankQuestion row carrying its entity, and a tap on any row opens that entity's list.
 */
package app.ui.quiz

import android.view.View
import androidx.lifecycle.Observer
import app.ui.adapter.BankQuestionAdapter
import ir.brilabex.zangemadrese.data.model.BankQuestion
import ir.brilabex.zangemadrese.data.remote.MenuResponse
import kotlinx.android.synthetic.main.fragment_quiz_list.error_state_panel
import kotlinx.android.synthetic.main.fragment_quiz_list.list_view
import kotlinx.android.synthetic.main.fragment_quiz_list.loading_state_panel

/**
 * Shows the question bank's top menu of a class: its categories, each opening its own list
 * (QuizFragmentOpener); a failure shows the error panel.
 */
class ClassObserver(private val fragment: QuizListFragment) : Observer<Result<MenuResponse>> {
    override fun onChanged(result: Result<MenuResponse>) {
        fragment.loading_state_panel.visibility = View.GONE
        // A failed call and a response without subRoots are treated alike and show the error
        // panel; an empty subRoots list counts as a success and installs an empty adapter.
        val roots = result.getOrNull()?.subRoots
        fragment.error_state_panel.visibility = if (roots == null) View.VISIBLE else View.GONE
        if (roots == null) return
        val adapter = BankQuestionAdapter()
        adapter.setItems(roots.map { BankQuestion(it.name, it.image, entity = it) })
        adapter.setOnItemClickListener(QuizFragmentOpener(fragment))
        fragment.list_view.adapter = adapter
    }
}
