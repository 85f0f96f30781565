/*
 * Runs one quiz match. onCreate starts the view model's counter, and the view observes the
 * question list and the remaining time, with the time shown in the toolbar. Questions are shown
 * one at a time in a child MatchQuestionFragment. showQuestion moves the current position, which
 * is held in an IntRef shared with its callers, and updates the previous and next buttons and the
 * counter. Practice mode hides the counter and the index list and keeps the previous button
 * disabled.
 */
package app.match.quiz

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.viewmodel.MatchViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import kotlin.jvm.internal.Ref

class MatchFragment : BaseFragment (R.layout.fragment_match) {

    companion object {

        /**
         * Shows the question at [index] when it differs from the current one and is in range,
         * updating the navigation buttons and the question counter.
         */
        @JvmStatic
        fun showQuestion ( position: Ref.IntRef , questions: List <MatchQuestion> , fragment: MatchFragment , index: Int )
        {
            // With 5 questions, index -1 or 5 does nothing, and index 2 does nothing while the
            // position is already 2.
            if (index != position.element && index >= 0 && index < questions.size)
            {
                position.element = index

                // Enabled only past the first question, and never in practice mode.
                fragment.view?.findViewById <AppCompatTextView>(R.id.btnPrevious)!!.isEnabled = position.element > 0 && !fragment.practice

                // At position 4 of 5 the button reads finish; before that it reads next.
                fragment.view?.findViewById <AppCompatTextView>(R.id.btnNext)!!
                    .setText(if (position.element >= questions.size - 1) R.string.finish else R.string.next)

                // One-based display, e.g. position 2 of 5 shows "3/5".
                fragment.view?.findViewById <AppCompatTextView>(R.id.tvCurrentQuestion)!!.text =
                    "${position.element + 1}/${questions.size}"

                val transaction = fragment.childFragmentManager.beginTransaction()
                val questionFragment = MatchQuestionFragment()
                // The initial answer is read from preferences under "<qtoken>-answer-position",
                // giving -1 when nothing was saved.
                AndroidUtils.withArguments(questionFragment ,
                    "match" to fragment.match ,
                    "match_status" to fragment.matchStatus ,
                    "match_question" to questions[index] ,
                    "match_question_initial_answer" to fragment.viewModel.preferences
                        .getInt("${questions[index].qtoken}-answer-position" , -1) ,
                    "q-index" to index)
                // Replacing the fragment removes the previous question from the container.
                transaction.replace(R.id.fragment_container , questionFragment)
                transaction.commit()
            }
        }//showQuestion

    }

    /**
     * Tag that RemainingTimeObserver uses for its log lines.
     */
    @JvmField val logTag = "MatchFragment"

    /**
     * Both values are read from the fragment's arguments when first accessed.
     */
    val match: MatchDetail by AndroidUtils.argument(this , "match")
    val matchStatus: MatchStatus by AndroidUtils.argument(this , "match_status")

    /**
     * A match with an id gets a view model keyed by that id, giving each match its own instance.
     * Without an id, the default instance is used.
     */
    val viewModel: MatchViewModel by lazy {
        val id = match.id
        if (id == null) viewModelProvider.get(MatchViewModel::class.java)
        else viewModelProvider[id , MatchViewModel::class.java]
    }

    /**
     * False when the "is_practice" argument is absent.
     */
    val practice: Boolean by AndroidUtils.argumentOrDefault(this , "is_practice" , false)

    /**
     * Current answer choice, null until set; answer reads and writes the same field.
     */
    @JvmField var selectedAnswer: AnswersModel? = null
    val timerCallback: Runnable = MatchFinishedRunnable(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs in onCreate, not on each view recreation, so the counter starts once per fragment
        // instance.
        viewModel.startCounter(match , matchStatus , practice)
    }

    override fun onViewCreated(view: View , savedInstanceBundle: Bundle?) {
        // Retry asks the view model to load the questions again.
        this.view?.findViewById <AppCompatImageView>(R.id.retry)!!
            .setOnClickListener { viewModel.loadQuestions() }

        /*
         * Hide access to previous items.
         * */
        this.view?.findViewById <View>(R.id.tvCurrentQuestion)!!.visibility =
            if (practice) View.GONE else View.VISIBLE

        this.view?.findViewById <AppCompatTextView>(R.id.btnPrevious)!!.isEnabled = !practice

        this.view?.findViewById <AppCompatTextView>(R.id.tvMatchName)!!.text = match.name

        viewModel.questionsLiveData
            .observe(
                viewLifecycleOwner ,
                QuestionListObserver(this)
            )

        // Each view creation stores a new FinishMatchRunnable bound to this fragment on the view
        // model.
        viewModel.pendingFinish = FinishMatchRunnable(this)

        with(this.view?.findViewById <View>(R.id.quizIndexListView)!!) {
            visibility = if (practice) View.GONE else View.VISIBLE
        }

        viewModel.counterLiveData.observe(
            viewLifecycleOwner,
            RemainingTimeObserver(this)
        )
    }

    // Other names callers use.
    @JvmField val finishAction: Runnable = FinishMatchRunnable(this)
    /**
     * Alias that reads and writes selectedAnswer.
     */
    var answer: AnswersModel?
        get() = selectedAnswer
        set(value) { selectedAnswer = value }
    /**
     * isPractice and isPracticeMode both return practice.
     */
    val isPractice: Boolean get() = practice
    fun isPracticeMode() = practice
    fun getMatchDetail() = match
}//MatchFragment
