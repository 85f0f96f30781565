/*
 * Handles bottom-navigation choices in LessonActivity by replacing the fragment in main_container.
 * Home shows RoadMapOverviewFragment and practise shows QuizListFragment, and each gets a copy of
 * the activity's userTapTrack under "utt". Before switching, it clears the selected state of the
 * separate nav_progress view, so the highlight that LessonProgressClickListener sets is removed
 * whenever a menu item is chosen.
 */
package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.commit
import app.ui.quiz.QuizListFragment
import app.ui.roadmap.RoadMapOverviewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.LessonActivity

class LessonNavItemListener(private val activity: LessonActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.findViewById<LinearLayoutCompat>(R.id.nav_progress).isSelected = false
        when (item.itemId) {
            R.id.action_home -> {
                activity.supportFragmentManager.commit {
                    val frg = RoadMapOverviewFragment()
                    AndroidUtils.withArgs(
                        frg,
                        "utt" to activity.userTapTrack.copy()
                    )

                    replace(R.id.main_container, frg)
                }

            }

            R.id.action_practise -> {
                activity.supportFragmentManager.commit {
                    val frg = QuizListFragment()
                    AndroidUtils.withArgs(
                        frg,
                        "utt" to activity.userTapTrack.copy()
                    )

                    replace(R.id.main_container, frg)
                }

            }
        }
        // Returning true shows the item as selected, even for ids that match neither case and so
        // change no fragment.
        return true
    }
}
