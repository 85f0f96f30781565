/*
 * Launches the main screen, then builds ArashAnaActivity with a UserTapTrack under the "utt" extra
 * and switches its bottom navigation between two items. Each switch is checked in two ways: the
 * list in whatever fragment fills fragment_container must show the two letter titles through the
 * expected adapter type, and that fragment must be of the expected class. The track's category and
 * root share the id "2700".
 */
package app.main.core.ui.listeners

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BankQuestionAdapter
import app.ui.adapter.RemoteContentAdapter
import app.ui.quiz.QuizListFragment
import app.ui.roadmap.RoadMapOverviewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.ArashAnaActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Arash-Ana's songs and practice tabs, on the screen an entertainment category opens (RootItemClickHandler's track). */
@RunWith(RobolectricTestRunner::class)
class ArashAnaTabsTest {
    @Test
    fun songsTabListsTheCategorysContentsAndPracticeTabItsQuestionBank() {
        launchMain()
        val track = UserTapTrack(2, "2935", categoryId = "2700", root = Root("2700", "Persian"))
        val arash = Robolectric.buildActivity(ArashAnaActivity::class.java, Intent(app, ArashAnaActivity::class.java).putExtra("utt", track)).setup().get()
        val nav = arash.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // A local function rather than a value, because each tab switch replaces the container's
        // fragment, so the list is looked up again on every poll. It yields null until the new
        // fragment has a view.
        fun list() = arash.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view?.findViewById<RecyclerView>(R.id.list_view)
        val letters = listOf("The letter A", "The letter B")

        nav.selectedItemId = R.id.nav_taraneha
        // Both tabs are expected to show the same two titles, so only the adapter type tells which
        // content arrived.
        until { (list()?.adapter as? RemoteContentAdapter)?.items?.map { it.title } == letters }
        assertTrue(arash.supportFragmentManager.findFragmentById(R.id.fragment_container) is RoadMapOverviewFragment)
        nav.selectedItemId = R.id.nav_kazavi
        until { (list()?.adapter as? BankQuestionAdapter)?.items?.map { it.title } == letters }
        assertTrue(arash.supportFragmentManager.findFragmentById(R.id.fragment_container) is QuizListFragment)
    }
}
