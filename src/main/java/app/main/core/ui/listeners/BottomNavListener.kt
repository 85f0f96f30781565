/*
 * Each selection builds a new fragment with fresh arguments and replaces the container's content,
 * so tabs keep no state between switches. Only the four known ids are handled; any other id
 * returns false, which leaves that item unselected.
 */
package app.main.core.ui.listeners

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.base.util.AndroidUtils
import app.ui.quiz.QuizListFragment
import app.ui.roadmap.RoadMapFragment
import app.ui.roadmap.RoadMapOverviewFragment
import app.ui.screens.WeeklyScheduleFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.ArashAnaActivity

/**
 * The tabs of the Arash-Ana screen: nav_gadget shows the road map of the screen's track, nav_hafte
 * the weekly schedule of the "grade-id" the screen was started with. nav_taraneha and nav_kazavi
 * are the lesson screen's content and practice tabs (LessonNavItemListener), which ArashAnaActivity
 * drops for the same tracks as LessonActivity drops action_home and action_practise.
 */
class BottomNavListener(private val activity: ArashAnaActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment: Fragment = when (item.itemId) {
            // track() is worked out on every tap, reading the intent's grade-id each time.
            R.id.nav_gadget -> AndroidUtils.withArgs(RoadMapFragment(), "utt" to track())
            // grade-id may be missing from the intent; null is then stored as the argument.
            R.id.nav_hafte -> AndroidUtils.withArgs(
                WeeklyScheduleFragment(),
                "grade-id" to activity.intent.getStringExtra("grade-id")
            )
            R.id.nav_taraneha -> AndroidUtils.withArgs(RoadMapOverviewFragment(), "utt" to track())
            R.id.nav_kazavi -> AndroidUtils.withArgs(QuizListFragment(), "utt" to track())
            else -> return false
        }
        // Replace, so the container holds the selected tab's screen only.
        activity.supportFragmentManager.commit { replace(R.id.fragment_container, fragment) }
        // Returning true tells the BottomNavigationView to show the item as selected.
        return true
    }

    /** The screen's track, with the pack of its class or grade when it has none. */
    private fun track() = activity.userTapTrack
        .withPack(activity.intent.getStringExtra("grade-id") ?: activity.userTapTrack.starterSubId)
}
