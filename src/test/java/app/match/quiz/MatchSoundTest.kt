package app.match.quiz

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.signedIn
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** A match question with a sound (the seed's m2q1) starts playing it as the question opens. */
@RunWith(RobolectricTestRunner::class)
class MatchSoundTest {
    private fun display(intent: Intent) =
        Robolectric.buildActivity(FragmentDisplayActivity::class.java, intent).setup().get().also { idle() }

    private fun ok() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle(300) }

    @Test
    fun aQuestionsSoundPlaysWithoutATap() = signedIn("9120001006") {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val info = display(Intent(app, FragmentDisplayActivity::class.java)
            .putExtra("frag-name", MatchInfoFragment::class.java.name).putExtra("match_id", "m2"))
        val button = info.findViewById<TextView>(R.id.btnAdaptive)
        until { button.visibility == View.VISIBLE }
        button.performClick() // registers with the match's coins
        ok()
        until { button.text.toString() == app.getString(R.string.start) }
        button.performClick()
        ok()
        val exam = display(shadowOf(info).nextStartedActivityForResult.intent)
        val match = exam.supportFragmentManager.fragments.filterIsInstance<MatchFragment>().single()
        var question: MatchQuestionFragment? = null
        until { question = match.childFragmentManager.findFragmentById(R.id.fragment_container) as? MatchQuestionFragment; question?.player != null }
        val view = question!!.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.sound_view).visibility)
        assertEquals("Which is a vowel?", view.findViewById<TextView>(R.id.sound_name).text.toString())
        assertTrue(question!!.player!!.playWhenReady)
        assertEquals("http://cdn.example/m/vowels.mp3", question!!.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }
}
