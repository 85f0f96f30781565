/*
 * Builds a lesson screen whose bottom bar depends on where the user came from, as read from the
 * "utt" track. `starter` and `starterSubId` choose which navigation items stay and whether the bar
 * is hidden. When the bar is hidden, the progress item gets a larger layout weight. Language packs
 * hide the bar too. Fragments go into main_container through pushFragment. onCreate ends by
 * clicking the progress item so its listener runs once at start.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.core2.AppUtils as Drawables
import app.ui.listeners.LessonNavItemListener
import app.ui.listeners.LessonProgressClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import app.ui.util.extraOrDefault
import kit.core.base.ui.navigation.FragmentSwitcher

class LessonActivity : BaseActivity(), FragmentSwitcher {

    /**
     * Falls back to UserTapTrack(4) when no track is given.
     */
    private val userTapTrackLazy: Lazy<UserTapTrack> = extraOrDefault(
        "utt",
        UserTapTrack(4),
    )

    val userTapTrack: UserTapTrack by userTapTrackLazy

    /**
     * Each call replaces the container and commits. The addToBackStack flag is not read, so no
     * entry is ever added to the back stack.
     */
    override fun pushFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_container, fragment)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)

        // Cases: starter 3 and starter 9 both remove home and practise, hide the bar, and set
        // weight 3. Starter 5 always drops practise. Any other starter changes the bar only when
        // starterSubId is "2891".
        when(userTapTrack.starter) {
            3 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_home)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_practise)
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
                // A larger weight gives the progress item a bigger share of its row once the bar
                // is gone.
                findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                    weight = 3f
                }
            }
            5 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_practise)
                // For example, starter 5 with sub id "2915" keeps the bar showing home only, and
                // the progress item gets weight 2.
                if (userTapTrack.starterSubId == "2915")
                    findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                        weight = 2f
                    }
                else {
                    findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_home)
                    findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                        weight = 3f
                    }
                }
            }
            9 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_practise)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_home)
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                    weight = 3f
                }
            }
            else -> if (userTapTrack.starterSubId == "2891") {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_home)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.action_practise)
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                    weight = 3f
                }
            } else Unit
        }

        // The rounded background is applied in every case.
        findViewById<LinearLayoutCompat>(R.id.bottom_nav_container).background = Drawables.createRoundedBackground()

        // This runs after the `when`, so a language pack hides the bar even in cases that kept it.
        // For example, starter 5 with "2915" ends with weight 3 instead of 2.
        if (userTapTrack.isLanguagePack()) {
            findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams = (findViewById<LinearLayoutCompat>(R.id.nav_progress).layoutParams as LinearLayoutCompat.LayoutParams).apply {
                weight = 3f
            }
        }

        // The listeners are attached after items are removed, so they only ever see the remaining
        // items.
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener(
            LessonNavItemListener(this),
        )
        findViewById<LinearLayoutCompat>(R.id.nav_progress).setOnClickListener(
            LessonProgressClickListener(this),
        )
        // callOnClick runs the progress listener at once, as if the user had tapped it.
        findViewById<LinearLayoutCompat>(R.id.nav_progress).callOnClick()
    }

    companion object {

        const val defaultValue = 0
    }
}
