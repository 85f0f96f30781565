/*
 * Renders one level of the question bank from a ContentResponse. Sub-categories come from roots
 * and files from items; both become BankQuestion rows in one adapter, categories first, and each
 * tap is routed by whether the row carries content.
 */
package app.ui.quiz

import android.view.View
import androidx.lifecycle.Observer
import app.ui.adapter.BankQuestionAdapter
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.data.model.BankQuestion
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import kotlinx.android.synthetic.main.fragment_quiz_list.error_state_panel
import kotlinx.android.synthetic.main.fragment_quiz_list.list_view
import kotlinx.android.synthetic.main.fragment_quiz_list.loading_state_panel

/**
 * Shows a question bank category: its sub-categories (each opening its own list) and its files
 * (BankQuestionClickHandler); a failure shows the error panel.
 */
class CategoryObserver(
    private val fragment: QuizListFragment,
    private val viewModel: ContentViewModel
) : Observer<Result<ContentResponse>> {
    override fun onChanged(result: Result<ContentResponse>) {
        // The loading panel is hidden on every result, success or failure.
        fragment.loading_state_panel.visibility = View.GONE
        val response = result.getOrNull()
        fragment.error_state_panel.visibility = if (response == null) View.VISIBLE else View.GONE
        if (response == null) return
        // Null roots or items count as empty, so a response with neither gives an empty list
        // rather than the error panel.
        val categories = response.roots.orEmpty().map { BankQuestion(it.name, it.image, entity = it) }
        val files = response.items.orEmpty().map { BankQuestion(it.title, it.imageUrl, content = it) }
        val opener = QuizFragmentOpener(fragment)
        val fileHandler = BankQuestionClickHandler(fragment, viewModel)
        val adapter = BankQuestionAdapter()
        adapter.setItems(categories + files)
        // Example: with 2 categories and 3 files, rows 0 and 1 have no content and open lists,
        // while rows 2 to 4 go to the file handler.
        adapter.setOnItemClickListener { item, position ->
            if (item.content != null) fileHandler(item, position) else opener(item, position)
        }
        fragment.list_view.adapter = adapter
    }
}
