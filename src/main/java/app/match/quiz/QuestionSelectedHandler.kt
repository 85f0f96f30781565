/*
 * Index-list callback that ignores the item and passes the index to MatchFragment.showQuestion.
 * Out-of-range or current indices therefore change nothing.
 */
package app.match.quiz

import app.ui.adapter.QuizIndexAdapter.MatchQuizIndex
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import kotlin.jvm.internal.Ref

class QuestionSelectedHandler (
	private val position: Ref.IntRef ,
	private val questions: List <MatchQuestion> ,
	private val fragment: MatchFragment)
	: (MatchQuizIndex, Int) -> Unit
{
	override fun invoke (item: MatchQuizIndex , index: Int)
	{
		MatchFragment.showQuestion(position , questions , fragment , index)
	}
}
