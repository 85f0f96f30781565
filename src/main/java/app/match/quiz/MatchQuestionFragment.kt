/*
 * Shows one match question with its answer choices and records the user's pick. onViewCreated
 * renders the HTML question text, an optional image and sound controls, then builds two to four
 * AnswersModel entries for an AnswersAdapter. The player field is never assigned here; the
 * lifecycle methods start it on resume, pause it on pause and release it on destroy. A pick goes
 * through AnswerSelectListener to the parent MatchQuizFragment and, outside practice mode, is
 * saved to preferences and marked in the parent's index list.
 */
package app.match.quiz

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.brilabex.zangemadrese.R
import app.ui.adapter.AnswersAdapter
import app.ui.adapter.QuizIndexAdapter
import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import app.core2.GlideImageLoader
import app.viewmodel.MatchViewModel
import app.ui.base.BaseFragment
import app.ui.util.argInt
import app.ui.util.requireArg
import app.ui.util.sHandler

class MatchQuestionFragment : BaseFragment(R.layout.fragment_match_question) {
    @JvmField var player: SimpleExoPlayer? = null
    private val logTag = "AnswerMatchFragment"
    private val matchArg by requireArg<MatchDetail>("match")
    private val statusArg by requireArg<MatchStatus>("match_status")
    private val questionArg by requireArg<MatchQuestion>("match_question")
    private val viewModel by lazy {
        val id = matchArg.id
        if (id == null)
            viewModelProvider.get(MatchViewModel::class.java)
        else
            viewModelProvider.get(id, MatchViewModel::class.java)
    }
    /**
     * This question's position in the parent's QuizIndexAdapter items; AnswerSelectListener uses
     * it to mark that item answered.
     */
    private val questionIndexArg by argInt("q-index")

    /**
     * Only the first answer's image URL decides this: a non-empty a1imageurl switches the whole
     * list to a grid and is passed to AnswersAdapter, even if the other answers have no image.
     */
    fun hasAnswerImage() = questionArg.a1imageurl.isNotEmpty()

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()
        player?.setPlayWhenReady(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Flag 0 parses qtext in HtmlCompat's legacy mode, so markup such as <b> is rendered
        // rather than shown as text.
        requireView().findViewById<AppCompatTextView>(R.id.q_title).text = HtmlCompat.fromHtml(questionArg.qtext, 0)

        requireView().findViewById<View>(R.id.image_container).isVisible = questionArg.hasImage

        if (questionArg.hasImage) {
            GlideImageLoader.loadImageFromUrl(questionArg.qimageurl, requireView().findViewById<ImageView>(R.id.image_view))
        }

        if (questionArg.hasSound) {
            requireView().findViewById<View>(R.id.sound_view).isVisible = true

            requireView().findViewById<AppCompatTextView>(R.id.sound_name).text = questionArg.qtext

            requireView().findViewById<AppCompatImageView>(R.id.play_pause_button)
                .setOnClickListener(MediaPlayClickListener(this, questionArg))

            sHandler.post(PlayPauseIconUpdater(this))
            sHandler.post(PlayPauseClicker(this))
        }

        // The first two answers are always listed; answers 3 and 4 only when their file, text and
        // image URLs are not all empty.
        val answers = mutableListOf(
                AnswersModel(questionArg.a1aftermsg, questionArg.a1text, questionArg.a1fileurl, questionArg.a1imageurl),
                AnswersModel(questionArg.a2aftermsg, questionArg.a2text, questionArg.a2fileurl, questionArg.a2imageurl)
        )

        // Answers 3 and 4 are checked independently. If a3 is all empty but a4 has text, the list
        // holds three items and a4 sits at position 2, which is the position saved later.
        if (questionArg.a3fileurl.isNotEmpty() || questionArg.a3text.isNotEmpty() || questionArg.a3imageurl.isNotEmpty())
            answers.add(AnswersModel(questionArg.a3aftermsg, questionArg.a3text, questionArg.a3fileurl, questionArg.a3imageurl))
        if (questionArg.a4fileurl.isNotEmpty() || questionArg.a4text.isNotEmpty() || questionArg.a4imageurl.isNotEmpty())
            answers.add(AnswersModel(questionArg.a4aftermsg, questionArg.a4text, questionArg.a4fileurl, questionArg.a4imageurl))


        // For example, when a1imageurl is set, four answers show as a 2×2 grid; otherwise they
        // form one vertical column.
        requireView().findViewById<RecyclerView>(R.id.list_view).layoutManager =
            if (hasAnswerImage())
                GridLayoutManager(view.context, 2)
            else
                LinearLayoutManager(view.context)

        val list = requireView().findViewById<RecyclerView>(R.id.list_view)

        // The -1 applies only when the fragment has no arguments at all; if there are arguments
        // but no such key, Bundle.getInt returns 0.
        val initial = arguments?.getInt("match_question_initial_answer") ?: -1
        val adapter = AnswersAdapter(hasAnswerImage(), true, initial)
        adapter.submit(answers)

        // Positions reported by the adapter index into this same answers list, so it must be the
        // list submitted above.
        adapter.onSelectionChanged = AnswerSelectListener(answers)

        list.adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.list_view).itemAnimator = null
    }

    /**
     * Handles an answer pick by position. Nothing happens unless the parent is a
     * MatchQuizFragment, and in practice mode only the parent's answer is set.
     */
    private inner class AnswerSelectListener(private val answers: List<AnswersModel>) : (Int) -> Unit {
        override fun invoke(position: Int) {
            Log.d(logTag, "onViewCreated: answer selected: $position, parentFragment: ${parentFragment}")
            (parentFragment as? MatchQuizFragment)?.let {
                val questionIndex = questionIndexArg
                val a = answers[position]
                val answerId = a.id
                it.answer = a
                if (!it.isPractice) {
                    questionArg.answered = true
                    val quizViewModel = it.viewModel
                    // Persist the chosen answer unless saving is locked
                    if (!quizViewModel.answersLocked) {
                        // The keys derive from the question token. For qtoken "q7", the answer id
                        // goes to "q7-answer" and the list position to "q7-answer-position";
                        // apply() writes asynchronously.
                        quizViewModel.prefs.edit()
                            .putString("${questionArg.qtoken}-answer", answerId)
                            .putInt("${questionArg.qtoken}-answer-position", position)
                            .apply()
                    }
                    // The parent's quizIndexListView must hold a QuizIndexAdapter, or this cast
                    // throws.
                    val adapter = it.requireView().findViewById<RecyclerView>(R.id.quizIndexListView).adapter as QuizIndexAdapter
                    // Only the first pick for a question flips isAnswered and redraws that index
                    // item; later picks leave it untouched.
                    if (!adapter.items[questionIndex].isAnswered) {
                        adapter.items[questionIndex].isAnswered = true
                        adapter.notifyItemChanged(questionIndex)
                    }
                }
            }
        }
    }
}
