/*
 * Logs each remaining-seconds value and formats it as elapsed time, e.g. 75 becomes "01:15" and
 * 3725 becomes "1:02:05". The result goes into the question_index string, which becomes the
 * toolbar title.
 */
package app.match.quiz

import android.text.format.DateUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.MatchToolbar
import java.util.concurrent.TimeUnit

/**
 * Listen for counting.
 *
 * Updates the ui-toolbar.
 */
class RemainingTimeObserver (private val fragment: MatchFragment) : Observer<Int> {

    override fun onChanged(seconds: Int) {
        Log.d(fragment.logTag , "remainTime:seconds=${seconds}")

        val text = AndroidUtils.formatString(
            R.string.question_index , DateUtils.formatElapsedTime(seconds.toLong())
        )

        // Needs the fragment's view to exist and its toolbar to be a MatchToolbar; otherwise the
        // cast throws.
        val toolbar = fragment.view?.findViewById<View>(R.id.toolbar) as MatchToolbar
        toolbar.setTitle(text)
    }
}//RemainingTimeObserver
