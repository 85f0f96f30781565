/*
 * On a tap of the progress entry, marks nav_progress as selected and replaces main_container with
 * a RoadMapFragment that carries a copy of userTapTrack under "utt". This is the counterpart of
 * LessonNavItemListener, which clears that selection.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.commit
import app.ui.roadmap.RoadMapFragment
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.LessonActivity

class LessonProgressClickListener(private val activity: LessonActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Posting instead of calling directly makes LessonBottomNavRunnable run on a later
        // main-loop pass, after this click handler has returned.
        AndroidUtils.mainHandler.post(LessonBottomNavRunnable(activity))

        activity.findViewById<LinearLayoutCompat>(R.id.nav_progress).isSelected = true
        activity.supportFragmentManager.commit {
            val frg = RoadMapFragment()
            AndroidUtils.withArgs(
                frg,
                "utt" to activity.userTapTrack.copy()
            )
            replace(R.id.main_container, frg)
        }
    }
}
