/*
 * Exercises the lesson quizzes and question-bank files. A QuizReviewActivity starts a chain of
 * QuizActivity screens, one per question: each finished screen starts the next, and the review
 * receives the final result by request code. Coin prices are checked against the account's balance
 * read through ProfileViewModel, and purchases are checked by the activity that would start. The
 * bank tests open a grade's practice tab and tap a file entry, expecting either a coin charge or a
 * free open.
 */
package app.ui.quiz

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BankQuestionAdapter
import app.viewmodel.ProfileViewModel
import cn.pedant.SweetAlert.SweetAlertDialog
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.await
import ir.brilabex.zangemadrese.AppTestSupport.helloUnit
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.signedIn
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.asNewUser
import ir.brilabex.zangemadrese.data.model.BasePackItem
import ir.brilabex.zangemadrese.data.model.UserCompetition
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.LessonActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.activities.QuizActivity
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Quizzes of the language lessons and the question bank, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The review of the first language lesson's quiz (Hello) for a starter that no action gives a language road map
     * (the app opens the review from a language unit only, starter 3), to reach the gates of starters 5 and 1.
     */
    private fun review(starter: Int): QuizReviewActivity {
        // The competition goes both into the track and into its own "u-competition" extra.
        val competition = UserCompetition("L1U0079B4301-F197-", qperday = "3")
        val track = UserTapTrack(starter, lesson = BasePackItem(isLanguagePack = true, level = 1)).apply { userCompetition = competition }
        return Robolectric.buildActivity(QuizReviewActivity::class.java,
            Intent(app, QuizReviewActivity::class.java).putExtra("utt", track).putExtra("u-competition", competition)).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    private fun ok() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    private fun coins() = await(ProfileViewModel(app).getCoinStatus()).getOrThrow().statuses!![0].sekke

    /** The quiz screen that the review started for a result (its request code), with its question. */
    private fun firstQuestion(review: QuizReviewActivity): Pair<Int, Activity> {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Plain starts also appear in this list, with a negative request code, so only a real
        // start for a result is accepted.
        until { started = shadowOf(review).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }; started != null }
        assertEquals(QuizActivity::class.java.name, started!!.intent.component!!.className)
        shadowOf(review).nextStartedActivity // the same start, in the list of all starts
        // The request code is returned so the test can later dispatch the quiz result back to the
        // review by code.
        return started!!.requestCode to Robolectric.buildActivity(QuizActivity::class.java, started!!.intent).setup().get().also { idle() }
    }

    /** Answers the quiz screen's question with the answer at position; the screen of the next question, if one comes. */
    private fun answer(quiz: Activity, position: Int, wrong: Boolean = false): Activity? {
        val list = quiz.findViewById<RecyclerView>(R.id.list_view)
        until { list.childCount > position }
        list.getChildAt(position).performClick()
        quiz.findViewById<View>(R.id.next_button).performClick()
        // A wrong answer brings a retry dialog naming the right answer. Confirming it still lets
        // the screen finish.
        if (wrong) {
            until { ShadowDialog.getLatestDialog() is SweetAlertDialog }
            val retry = ShadowDialog.getLatestDialog() as SweetAlertDialog
            assertEquals("Wrong answer. The right answer is number 1.", retry.titleText)
            retry.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        }
        until { quiz.isFinishing }
        // When no next screen is started, the quiz is over and null is returned.
        val next = shadowOf(quiz).nextStartedActivity ?: return null
        return Robolectric.buildActivity(QuizActivity::class.java, next).setup().get().also { idle() }
    }

    @Test
    fun aQuizIsResetAnsweredQuestionByQuestionAndItsResultShown() {
        val main = launchMain()
        asNewUser { // the Hello unit's quiz, as the language action's road map opens it: the unit's game opens its review
            val unit = helloUnit(main).get()
            val grid = unit.findViewById<RecyclerView>(R.id.list_view)
            // Item 1 of the unit's grid is the game that opens the quiz review.
            until { grid.findViewHolderForAdapterPosition(1) != null }
            grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            until { shadowOf(unit).peekNextStartedActivity() != null }
            val review = Robolectric.buildActivity(QuizReviewActivity::class.java, shadowOf(unit).nextStartedActivity).setup().get()
            review.findViewById<View>(R.id.start_quiz).performClick()
            val (started, first) = firstQuestion(review)
            assertEquals("How do you greet a friend?", text(first, R.id.q_title))
            val second = answer(first, 1)!!
            assertEquals("Reply to 'How are you?'", text(second, R.id.q_title))
            val third = answer(second, 1, wrong = true)!!
            // No fourth screen follows, so the quiz has three questions. Only the second answer
            // was marked wrong.
            assertNull(answer(third, 1))

            // The quiz screens all match one intent filter, so the result goes by the request code.
            review.activityResultRegistry.dispatchResult(started, Activity.RESULT_CANCELED, null)
            // The result text reads "1 - 2", and the pie has slices of 2 and 1.
            until { text(review, R.id.quiz_simple_result) == "1 - 2" }
            val slices = ((review.findViewById<PieChart>(R.id.pie_chart).data as PieData).dataSet as PieDataSet).entries
            assertEquals(listOf(2f, 1f), slices.map { it.value })

            // Starting again resets the answers: the first question comes back.
            review.findViewById<View>(R.id.start_again).performClick()
            assertEquals("How do you greet a friend?", text(firstQuestion(review).second, R.id.q_title))
        }
    }

    @Test
    fun aLessonQuizCostsThreeCoinsAndAnOnlineQuizNeedsItsProduct() = signedIn("9120002002") {
        // Starter 5 is the online quiz: without its product, starting sends the user to
        // PurchaseActivity.
        val online = review(5)
        online.findViewById<View>(R.id.start_quiz).performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(online).nextStartedActivity.component!!.className)

        val lesson = review(1)
        lesson.findViewById<View>(R.id.start_quiz).performClick()
        // Starter 1 is the lesson quiz, which asks to spend 3 coins before starting.
        assertEquals(app.getString(R.string._amount_of_coins_will_be_consumed, 3), message())
        ok()
        firstQuestion(lesson)
        // From a balance of 10, the same starting balance aBankFileOfAnotherTrackIsFree sees, 3
        // are spent, leaving 7.
        assertEquals(7, coins())

        // Spending 5 more leaves 2, below the price of 3, so the next start is refused with
        // no_coins.
        await(ProfileViewModel(app).spendCoins(5, "5401"))
        review(1).findViewById<View>(R.id.start_quiz).performClick()
        assertEquals(app.getString(R.string.no_coins), message())
    }

    /** The question bank tab of a grade's lesson screen, opened with the track the code implies. */
    private fun bank(starter: Int): LessonActivity {
        val track = UserTapTrack(starter, "2615", lesson = BasePackItem("sku-01", title = "Grade 1"))
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, Intent(app, LessonActivity::class.java).putExtra("utt", track)).setup().get()
        idle()
        // The practice tab holds one category, "Persian questions", which has to be opened before
        // its files appear.
        lesson.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_practise
        open(lesson, "Persian questions")
        return lesson
    }

    /** Taps the bank's item of that title, once the list shows it. */
    private fun open(lesson: LessonActivity, title: String) {
        var list: RecyclerView? = null
        until {
            // Looked up again on every poll, because the practice content replaces the views in
            // main_container.
            list = lesson.findViewById<View>(R.id.main_container).findViewById(R.id.list_view)
            (list?.adapter as? BankQuestionAdapter)?.items?.map { it.title } == listOf(title) && list!!.childCount == 1
        }
        // The list must hold just the expected title and have that single row attached, so row 0
        // is the right item.
        list!!.getChildAt(0).performClick()
        idle()
    }

    @Test
    fun aBankFileOfALessonOpensForThreeCoinsThenFreely() = signedIn("9120002003") {
        // With starter 1, a bank file costs 3 coins on first open.
        val lesson = bank(1)
        open(lesson, "Spelling test")
        assertEquals(app.getString(R.string.msg_buy_bank_category, 3), message())
        ok()
        until { shadowOf(lesson).peekNextStartedActivity() != null }
        // The file opens as a started activity whose data is its PDF URL.
        assertEquals("http://cdn.example/q/spell.pdf", shadowOf(lesson).nextStartedActivity.dataString)
        assertEquals(7, coins())
        val dialog = ShadowDialog.getLatestDialog()
        open(lesson, "Spelling test")
        // No newer dialog appears on the second open, so a paid file is not charged again.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals("http://cdn.example/q/spell.pdf", shadowOf(lesson).nextStartedActivity.dataString)
    }

    @Test
    fun aBankFileOfAnotherTrackIsFree() = signedIn("9120002004") {
        val lesson = bank(2)
        open(lesson, "Spelling test")
        assertEquals("http://cdn.example/q/spell.pdf", shadowOf(lesson).nextStartedActivity.dataString)
        // With starter 2 the file opens at once and the balance stays at 10.
        assertEquals(10, coins())
    }
}
