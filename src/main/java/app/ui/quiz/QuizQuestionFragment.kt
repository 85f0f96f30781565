/*
 * Displays one quiz question with an optional image and sound, its answers as a list or a
 * two-column grid, and a next button. The question and answers come from the inherited quizItem.
 * Sound plays through the player field, which pauses and resumes with the fragment and is released
 * with the view. loadCompetition sets competitionRequested and, inside a LoadingDialog, fetches
 * the competition's questions. It uses the user competition token, falling back to the competition
 * token, and passes both the dialog and the result to CompetitionObserver.
 */
package app.ui.quiz

import android.os.Bundle
import androidx.core.text.HtmlCompat
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core2.GlideImageLoader
import app.ui.adapter.AnswersAdapter
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.CompetitionViewModel
import app.base.util.AndroidUtils
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.brilabex.zangemadrese.R
import kotlinx.android.synthetic.main.fragment_quiz_question.*

class QuizQuestionFragment : BaseQuizFragment(R.layout.fragment_quiz_question) {
    var competitionRequested = false
    var player: SimpleExoPlayer? = null
    val playbackEndAction: Runnable = PlaybackEndAction(this)

    fun loadCompetition() {
        competitionRequested = true

        val context = requireContext()
        LoadingDialog.show(context) { ld ->
            viewModelHolder().provider()
                .get(CompetitionViewModel::class.java)
                .fetchCompetitionQuestions(
                    userCompetitionLazy.value.token ?: competitionLazy.value.token,
                    false
                )
                .observe(viewLifecycleOwner, CompetitionObserver(ld, this))
        }
    }

    override fun onDestroyView() {
        // Frees the player's resources before the view is torn down.
        player?.release()
        super.onDestroyView()
    }

    override fun onResume() {
        // Playback resumes only while the fragment is resumed; onPause below clears the flag
        // again.
        player?.playWhenReady = true
        super.onResume()
    }

    override fun onPause() {
        player?.playWhenReady = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val question = quizItem.question

        // Question text is parsed as HTML; flag 0 is HtmlCompat's legacy mode.
        q_title.text = HtmlCompat.fromHtml(question.qtext, 0)
        Log.d("QuizItem", "onViewCreated: ImgURl ${question.imageUrl}")
        // The image container is hidden entirely when there is no image, so no empty space is
        // left.
        image_container.visibility = if (question.hasImage) View.VISIBLE else View.GONE

        if (question.hasImage)
            GlideImageLoader.loadImageFromUrl(question.imageUrl, image_view)

        if (question.hasSound) {
            sound_view.visibility = View.VISIBLE
            sound_name.text = question.qtext

            play_pause_button.setOnClickListener(PlayPauseClickListener(this, question))

            // Starting the sound is posted to AndroidUtils.handler instead of running inline
            // during view setup.
            AndroidUtils.handler.post(SoundPlaybackRunnable(this))
        }

        val answers = quizItem.answers
        // Picture answers use a 2-column grid, and text answers a single-column list.
        list_view.layoutManager =
                if (quizItem.isPictureAnswers) GridLayoutManager(view.context, 2)
                else LinearLayoutManager(view.context)

        val answerAdapter = AnswersAdapter(quizItem.isPictureAnswers, false)
        list_view.adapter = answerAdapter.apply { replaceItems(answers) }

        // The next button gets the same adapter, so it can read which answer is selected.
        next_button.setOnClickListener(NextClickListener(this, answerAdapter, question, answers))
        // Removing the animator stops rows from animating when the selection changes.
        list_view.itemAnimator = null
    }
}
