/*
 * Hosts a quiz screen. It reads a UserTapTrack from the "utt" extra, or a default one when the
 * extra is absent, and passes it to a QuizQuestionFragment under the same key.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import android.util.Log


import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

import app.ui.quiz.QuizQuestionFragment
import app.ui.util.intentExtraOrDefault
import app.ui.util.resString
import app.ui.util.withArguments

class QuizActivity : BaseActivity() {
    val userTapTrackDelegate = intentExtraOrDefault("utt", UserTapTrack(4))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("QuizActivity", "onCreate: ${userTapTrackDelegate.value.quizItem}")
        setContentView(R.layout.activity_quiz)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(R.string.quiz.resString())
        // Because replace is used, a recreated activity swaps the restored fragment for a fresh
        // one rather than stacking a second fragment on top.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = QuizQuestionFragment()
        fragment.withArguments("utt" to userTapTrackDelegate.value)
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }
}
