/*
 * Drills into a bank category by replacing the current list with a new QuizListFragment. Its
 * UserTapTrack is a copy whose root is the tapped item's entity, so the new list loads that
 * category's content.
 */
package app.ui.quiz

import androidx.fragment.app.commit
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BankQuestion

class QuizFragmentOpener(private val fragment: QuizListFragment) : (BankQuestion, Int) -> Unit {
    override fun invoke(item: BankQuestion, position: Int) {
        fragment.activity?.supportFragmentManager!!.commit {
            val quizListFragment = QuizListFragment()
            AndroidUtils.withArguments(
                quizListFragment,
                "utt" to fragment.userTapTrack.copy(root = item.entity)
            )
            replace(fragment.id, quizListFragment)
            // The back stack entry lets Back return to the parent list.
            addToBackStack("")
        }
    }
}
