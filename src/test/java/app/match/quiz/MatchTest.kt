/*
 * Drives the match screens end to end: the match list's tabs, a match's info screen with its
 * adaptive button and countdown, the exam, the scoreboard and practice mode. Screens are built by
 * hand from the intents the app records as started, and results are fed back with receiveResult or
 * dispatchResult, because Robolectric starts no activity by itself. Server state is checked
 * directly through DataRepository.api, so each assertion holds for the server and not only for the
 * UI. Frames are paused before every test, so countdown animations advance only as idle moves the
 * clock.
 */
package app.match.quiz

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.action.ActionData
import app.action.ActionHandler
import app.data.repo.DataRepository
import app.ui.adapter.AnswersAdapter
import app.ui.adapter.LeaderboardAdapter
import app.ui.adapter.MatchAdapter
import app.ui.adapter.QuizIndexAdapter
import cn.pedant.SweetAlert.SweetAlertDialog
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.google.android.material.tabs.TabLayout
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.signedIn
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Online exams against the replacement server, whose matches start and end in hours from its start. */
@RunWith(RobolectricTestRunner::class)
class MatchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Frames come as the clock goes on: the countdowns' animations run days, not to their end at once. */
    @Before
    fun frameByFrame() = ShadowChoreographer.setPaused(true)

    /** FragmentDisplayActivity as the app opens it: the fragment that "frag-name" names, with the extras. */
    private fun display(intent: Intent) = shown(intent).get()

    /** The same, with its controller (to take the user away from the screen and back). */
    private fun shown(intent: Intent) = Robolectric.buildActivity(FragmentDisplayActivity::class.java, intent).setup().also { idle() }

    /**
     * Every extra is added with putExtra as a Serializable, so the match detail and status objects
     * passed by later tests must be Serializable, as the vararg type enforces.
     */
    private fun screen(fragment: Class<out Fragment>, vararg extras: Pair<String, java.io.Serializable>) =
        shown(Intent(app, FragmentDisplayActivity::class.java).putExtra("frag-name", fragment.name).apply {
            extras.forEach { (k, v) -> putExtra(k, v) }
        })

    /** A match's info screen, once its button shows the user's state (and the countdown its first time). */
    private fun info(matchId: String) = infoShown(matchId).get()

    /**
     * The controller is returned so callers can pause and resume the screen. With frames paused,
     * the extra idle(200) lets the countdown draw its first text after the button appears.
     */
    private fun infoShown(matchId: String) = screen(MatchInfoFragment::class.java, "match_id" to matchId).also { s ->
        until { s.get().findViewById<View>(R.id.btnAdaptive).visibility == View.VISIBLE }
        idle(200)
    }

    /** The view of the pager's page at position (ViewPager2 tags its fragments "f<position>"). */
    private fun page(screen: FragmentActivity, position: Int): View {
        // Setting the item without smooth scrolling makes the page current at once. Its fragment
        // exists only after that, which is why the tag lookup below is polled.
        screen.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        // The pager lives in the fragment inside contents_frame, so its pages are children of that
        // fragment's manager, not of the activity's.
        val host = screen.supportFragmentManager.findFragmentById(R.id.contents_frame)!!
        var page: View? = null
        until { page = host.childFragmentManager.findFragmentByTag("f$position")?.view; page != null }
        return page!!
    }

    private fun text(v: Activity, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun message(d: Dialog = dialog()) = d.findViewById<TextView>(android.R.id.message).text.toString()
    /**
     * The newest dialog must be an AppCompat AlertDialog or the cast fails. After the tap, 300 ms
     * of queued work runs so the next screen state is in place.
     */
    private fun ok() = (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle(300) }
    /**
     * Reads the status straight from the API with the signed-in token, bypassing the screens. The
     * !! makes it fail outright when no user is signed in.
     */
    private fun status(id: String) = runBlocking { DataRepository.api.getMatchStatus(DataRepository.token!!, id) }

    /** Picks the answer at position of the question shown, then taps next. */
    private fun answer(exam: Activity, position: Int) {
        // The answer list is searched inside fragment_container because the exam screen also holds
        // other RecyclerViews, such as quizIndexListView.
        val list = exam.findViewById<View>(R.id.fragment_container).findViewById<RecyclerView>(R.id.list_view)
        // getChildAt counts only attached rows, so the test waits until the row at position is
        // laid out.
        until { list.childCount > position }
        list.getChildAt(position).performClick()
        exam.findViewById<View>(R.id.btnNext).performClick()
        idle(300)
    }

    @Test
    fun theMatchActionListsMatchesInThreeTabsAndTheOwnTabAsksForSignIn() {
        val main = AppTestSupport.launchMain()
        ActionHandler.handle(ActionData.parse(main, "#chalesh"))
        val screen = AppTestSupport.followStarted(main) as FragmentDisplayActivity
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs run Completed, Live, Upcoming, and the pager opens on the last one, index 2.
        assertEquals(listOf("Completed", "Live", "Upcoming"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(2, screen.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        fun names(position: Int): List<String> {
            val list = page(screen, position).findViewById<RecyclerView>(R.id.recycler_view)
            until { (list.adapter as MatchAdapter).items.isNotEmpty() }
            return (list.adapter as MatchAdapter).items.map { it.name }
        }
        assertEquals(listOf("Letters match", "Summer match", "Autumn match"), names(2))
        // Row 1 of the upcoming page is the Summer match, which the next assertion ties to id
        // "m3". Its start button opens MatchInfoFragment for that id by "frag-name".
        page(screen, 2).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).findViewById<View>(R.id.btnStartMatch).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(MatchInfoFragment::class.java.name to "m3", opened.getStringExtra("frag-name") to opened.getStringExtra("match_id"))
        assertEquals(listOf("Spring match"), names(0))

        // The user's own matches: signed out, the sign-in prompt; signed in, the list loads.
        val own = page(screen, 1)
        // Signed out, the own-matches page shows the sign-in prompt, and its button starts
        // AuthenticateActivity for a result.
        assertEquals(View.VISIBLE, own.findViewById<View>(R.id.login_state_layout).visibility)
        own.findViewById<View>(R.id.login_button).performClick()
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AuthenticateActivity::class.java.name, login.intent.component!!.className)
        signedIn("9120001001") {
            // The result is delivered inside signedIn, so the page reloads with a user. For this
            // account it ends on the empty panel with the prompt gone.
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null)
            until { own.findViewById<View>(R.id.empty_state_panel).visibility == View.VISIBLE }
            assertEquals(View.GONE, own.findViewById<View>(R.id.login_state_layout).visibility)
        }
    }

    @Test
    fun aNewUserRegistersForACoinMatchTakesItHearingItsSoundAndSeesTheScoreboard() = signedIn("9120001002") {
        val screen = info("m2")
        val button = screen.findViewById<TextView>(R.id.btnAdaptive)
        assertEquals(app.getString(R.string.participate_btn_title), button.text.toString())
        button.performClick()
        // m2 is a coin match: tapping participate asks for confirmation at a price of 5 coins.
        assertEquals(app.getString(R.string.buy_with_sekke, 5), message())
        ok()
        until { button.text.toString() == app.getString(R.string.start) }
        idle(200)
        // iscontribute "1" on the server confirms the registration, not just the button's new
        // text.
        assertEquals("1", status("m2").iscontribute)
        val counter = text(screen, R.id.counter_text)
        // m2 is already live, so the countdown runs toward the end rather than the start.
        assertTrue(counter, counter.endsWith(" left until the end"))

        button.performClick()
        assertEquals("Answer before time runs out.", message())
        ok()
        // The exam is started for a result. Keeping `started` lets its result code be handed back
        // to the info screen after the exam closes.
        val started = shadowOf(screen).nextStartedActivityForResult
        val exam = display(started.intent)
        until { exam.findViewById<View>(R.id.contentPanel).visibility == View.VISIBLE }
        assertEquals("1/3", text(exam, R.id.tvCurrentQuestion))
        assertTrue(text(exam, R.id.tvTitle).matches(Regex("Time left: \\d+:\\d\\d:\\d\\d")))
        // The first question's sound (the seed's m2q1) plays as it opens, without a tap.
        val match = exam.supportFragmentManager.fragments.filterIsInstance<MatchFragment>().single()
        var question: MatchQuestionFragment? = null
        // The question fragment can exist before its player does, so the test waits for both,
        // rather than reading a null player in between.
        until { question = match.childFragmentManager.findFragmentById(R.id.fragment_container) as? MatchQuestionFragment; question?.player != null }
        assertEquals(View.VISIBLE, question!!.requireView().findViewById<View>(R.id.sound_view).visibility)
        assertEquals("Which is a vowel?", text(question!!.requireView(), R.id.sound_name))
        assertTrue(question!!.player!!.playWhenReady)
        assertEquals("http://cdn.example/m/vowels.mp3", question!!.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        answer(exam, 1)
        // After next, the index strip marks question 1 as answered.
        assertTrue((exam.findViewById<RecyclerView>(R.id.quizIndexListView).adapter as QuizIndexAdapter).items[0].isAnswered)
        assertEquals("2/3", text(exam, R.id.tvCurrentQuestion))
        // Back on the first question, its answer is still chosen.
        exam.findViewById<View>(R.id.btnPrevious).performClick()
        idle(300)
        val answers = exam.findViewById<View>(R.id.fragment_container).findViewById<RecyclerView>(R.id.list_view).adapter as AnswersAdapter
        // Going back keeps the choice: position 1 of the 4 answers is still selected on question
        // 1/3.
        assertEquals(Triple("1/3", 1, 4), Triple(text(exam, R.id.tvCurrentQuestion), answers.getSelectedPosition(), answers.itemCount))
        exam.findViewById<View>(R.id.btnNext).performClick()
        idle(300)
        answer(exam, 1)
        // On the last of the three questions, the next button reads finish.
        assertEquals(app.getString(R.string.finish), text(exam, R.id.btnNext))
        answer(exam, 0)
        until { dialog().isShowing && message() == "See the scoreboard." }
        ok()
        assertTrue(exam.isFinishing)
        val result = status("m2")
        // The server counts 2 right, 1 wrong, a bonus of 20, and the match as finished for this
        // user.
        assertEquals(listOf("2", "1", "20", "1"), listOf(result.truecount, result.falsecount, result.allbonus, result.isfinished))

        // The exam's own result code is passed back. Once the exam has been taken, the info button
        // turns to registration closed.
        shadowOf(screen).receiveResult(started.intent, shadowOf(exam).resultCode, null)
        until { button.text.toString() == app.getString(R.string.registration_closed) }
        screen.findViewById<View>(R.id.btnScoreboard).performClick()
        val board = display(shadowOf(screen).nextStartedActivity)
        val myScore = page(board, 1)
        // All three questions were answered, so unanswered is 0. The pie's slices follow the same
        // order: 2, 1, 0.
        assertEquals("Correct: 2\nWrong: 1\nUnanswered: 0", text(myScore, R.id.tvChartDescription))
        val slices = ((myScore.findViewById<PieChart>(R.id.pie_chart).data as PieData).dataSet as PieDataSet).entries
        assertEquals(listOf(2f, 1f, 0f), slices.map { it.value })
        val leaderList = page(board, 0).findViewById<RecyclerView>(R.id.recycler_view)
        var leaders: LeaderboardAdapter? = null
        until { leaders = leaderList.adapter as? LeaderboardAdapter; leaders?.items?.isNotEmpty() == true }
        // The leaderboard holds a row carrying this user's rate from the server status and a bonus
        // of 20.
        assertTrue(leaders!!.items.any { it.userrate == result.rate && it.bonus == "20" })
    }

    @Test
    fun registeringNeedsSignInThenEnoughCoinsAndAMoneyPriceUnpaidDoesNotRegister() {
        AppTestSupport.shareRepositoryPreferences()
        // Signed out: m3 is upcoming, two days from its start.
        val shown = infoShown("m3")
        val upcoming = shown.get()
        // Two days to the start: the countdown shows a day and the hours, minutes and seconds left.
        assertTrue(text(upcoming, R.id.counter_text).matches(Regex("one day and \\d+ hours and .+ left until the start")))
        val before = text(upcoming, R.id.counter_text)
        idle(2000)
        // Even with frames paused, idle advances the clock, so the countdown text changes within 2
        // s.
        assertFalse(before == text(upcoming, R.id.counter_text))
        // Away and back, the state shows again and stays: two loads of the status at once reloaded it without end.
        shown.pause().resume()
        idle(2000)
        assertEquals(View.VISIBLE, upcoming.findViewById<View>(R.id.btnAdaptive).visibility)
        upcoming.findViewById<View>(R.id.btnAdaptive).performClick()
        // Signed out, the adaptive button sends the user to AuthenticateActivity.
        assertEquals(AuthenticateActivity::class.java.name, shadowOf(upcoming).nextStartedActivity.component!!.className)

        signedIn("9120001003") {
            val screen = info("m3")
            screen.findViewById<View>(R.id.btnAdaptive).performClick()
            // Accepting the price fails because this account's coins don't cover it. A second
            // dialog says so, and the server still shows iscontribute "0".
            ok()
            assertEquals(app.getString(R.string.no_coins), message())
            assertEquals("0", status("m3").iscontribute)

            // m4 has no coin price: it is paid through the payment system, which answers unpaid.
            val money = info("m4")
            money.findViewById<View>(R.id.btnAdaptive).performClick()
            // The payment system's unpaid answer shows only as a toast, and the match stays
            // unregistered.
            until { ShadowToast.getLatestToast() != null }
            assertEquals("0", status("m4").iscontribute)
        }
    }

    @Test
    fun myScoreRegistersWithCoinsAndContinuesTheExam() = signedIn("9120001004") {
        // MatchDetailFragment takes the detail and status objects as extras, not a match id, so
        // both are fetched from the API first.
        val detail = runBlocking { DataRepository.api.getMatchDetail("m2") }
        val board = screen(MatchDetailFragment::class.java, "match" to detail, "match_status" to status("m2")).get()
        val myScore = page(board, 1)
        assertEquals(app.getString(R.string.match_not_registered), text(myScore, R.id.tvParticipateMsg))
        myScore.findViewById<View>(R.id.participate_button).performClick()
        ok()
        until { text(myScore, R.id.tvParticipateMsg) == app.getString(R.string.match_already_registered) }
        assertEquals("1", status("m2").iscontribute)
        myScore.findViewById<View>(R.id.participate_button).performClick()
        // Once registered, the same participate button opens the exam screen, MatchQuizFragment.
        assertEquals(MatchQuizFragment::class.java.name, shadowOf(board).nextStartedActivity.getStringExtra("frag-name"))
    }

    @Test
    fun practiceGoesOnOnlyAfterARightAnswerAndIsNotScored() = signedIn("9120001005") {
        val detail = runBlocking { DataRepository.api.getMatchDetail("m1") }
        val exam = screen(MatchQuizFragment::class.java, "match" to detail, "match_status" to status("m1"), "is_practice" to true).get()
        until { exam.findViewById<View>(R.id.contentPanel).visibility == View.VISIBLE }
        // In practice the previous button stays disabled, both on the first question and after
        // advancing.
        assertFalse(exam.findViewById<View>(R.id.btnPrevious).isEnabled)
        val shown = dialog()
        answer(exam, 0) // wrong: nothing happens
        // A wrong answer produces no new dialog: the latest dialog is still the same object as
        // before.
        assertTrue(shown === dialog())
        answer(exam, 1)
        (dialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
        assertFalse(exam.findViewById<View>(R.id.btnPrevious).isEnabled)
        answer(exam, 0)
        (dialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        until { exam.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(exam).resultCode)
        // The practice finishes with RESULT_OK, yet the server records neither a registration nor
        // any right answers.
        assertEquals(listOf("0", "0"), status("m1").let { listOf(it.iscontribute, it.truecount) })
    }
}
