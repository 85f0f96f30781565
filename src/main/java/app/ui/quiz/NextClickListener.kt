/*
 * Guards the quiz's next button. The answer adapter's selected position decides between a prompt
 * and a submission. The submission is an AnswerSubmitHandler passed to LoadingDialog.show, and it
 * carries the fragment, the question, the adapter, the chosen position and the full answer list.
 */
package app.ui.quiz

import android.view.View
import android.widget.Toast
import app.ui.adapter.AnswersAdapter
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.model.QuestionModel
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/** Sends the chosen answer of the question (behind a loading dialog); asks for one if none is. */
class NextClickListener(
    private val fragment: QuizQuestionFragment,
    private val adapter: AnswersAdapter,
    private val question: QuestionModel,
    private val answers: ArrayList<AnswersModel>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = adapter.getSelectedPosition()
        // A negative position means no answer is picked, so nothing is sent.
        if (position < 0) {
            Toast.makeText(fragment.requireContext(), R.string.choose_an_answer, Toast.LENGTH_SHORT).show()
            return
        }
        LoadingDialog.show(fragment.requireContext(), AnswerSubmitHandler(fragment, question, adapter, position, answers))
    }
}
