/*
 * Opens lesson-area screens by action from the main activity and checks their tabs, lists and
 * navigation. open casts whatever openAction started to the expected screen type. track reads the
 * UserTapTrack that each tab fragment receives as "utt". contents waits until a fragment's list
 * shows the three grade-1 lessons in order. One test uses a fresh user who has already answered a
 * quiz, then checks that the tick appears after the screen resumes.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.ui.adapter.MixedContentAdapter
import app.ui.adapter.RemoteContentAdapter
import app.ui.roadmap.RoadMapFragment
import app.ui.roadmap.RoadMapOverviewFragment
import app.ui.screens.SimpleToolbarFragment
import app.ui.screens.WeeklyScheduleFragment
import app.viewmodel.ContentViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.helloUnit
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.openAction
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.asNewUser
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lesson section: Arash-Ana's tabs, a language lesson's shortcuts, the lesson, challenge and certificate screens. */
@RunWith(RobolectricTestRunner::class)
class LessonScreensTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = launchMain()
    }

    /**
     * Being reified, T lets the cast check the screen's type, so a wrong screen fails the test
     * with ClassCastException.
     */
    private inline fun <reified T> open(action: String): T = openAction(main, action) as T

    /**
     * The grade and the language-pack flag checked below come from this track, not from the views.
     */
    private fun track(fragment: androidx.fragment.app.Fragment) = fragment.requireArguments().getSerializable("utt") as UserTapTrack

    /** The grade's contents that a lesson content tab lists (the grade 1's lessons). */
    private fun contents(fragment: androidx.fragment.app.Fragment): RecyclerView {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list_view)
        // This polls until the adapter is a RemoteContentAdapter with exactly these three titles
        // in this order, so it also waits through an empty or partial load.
        until { (list.adapter as? RemoteContentAdapter)?.items?.map { it.title } == listOf("Lesson one", "Lesson two", "Lesson three") }
        return list
    }

    @Test
    fun arashAnaTabsAreTrimmedByTheTrackAndShowTheRoadMapAndTheWeeklySchedule() {
        val arash = open<ArashAnaActivity>("#arashana-2615")
        val nav = arash.findViewById<BottomNavigationView>(R.id.bottom_nav)
        fun shown() = arash.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // This track shows four tabs, and the first fragment shown is the road map for grade 1.
        assertEquals(4, nav.menu.size())
        assertEquals(1, track(shown() as RoadMapFragment).lesson!!.whichClass) // grade 1's pack
        // Changing selectedItemId swaps the fragment only once queued work has run, hence the
        // idle.
        nav.selectedItemId = R.id.nav_hafte
        idle()
        assertTrue(shown() is WeeklyScheduleFragment)
        arash.onBackPressed() // back on the week goes to the lessons tab
        idle()
        assertEquals(R.id.nav_gadget, nav.selectedItemId)
        assertTrue(shown() is RoadMapFragment)
        nav.selectedItemId = R.id.nav_taraneha // the songs tab: the grade's contents, one plays in the video screen
        idle()
        val songs = contents(shown())
        until { songs.findViewHolderForAdapterPosition(1) != null }
        songs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val video = shadowOf(arash).nextStartedActivity
        // The second song, at position 1, is content 5403, and it opens in VideoLessonActivity.
        assertEquals(VideoLessonActivity::class.java.name to "5403",
            video.component!!.className to (video.getSerializableExtra("utt") as UserTapTrack).content!!.contentId)

        val language = open<ArashAnaActivity>("#language-2616")
        val tabs = language.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        // The language track keeps just two tabs, the week and the lessons, in that order.
        assertEquals(listOf(R.id.nav_hafte, R.id.nav_gadget), (0 until tabs.size()).map { tabs.getItem(it).itemId })
        val pack = track(language.supportFragmentManager.findFragmentById(R.id.fragment_container)!!).lesson!!
        assertTrue(pack.isLanguagePack && pack.whichClass == 2)
    }

    @Test
    fun languageShortcutsShowTheLessonsContentsTheirQuizStateAndOpenThem() = asNewUser { token ->
        DataRepository.api.submitAnswer("L1U0079B4301-F197-1", "1", token).execute() // the Hello quiz: one right answer
        // The controller is kept so that the screen can be paused and resumed later.
        val controller = helloUnit(main)
        val screen = controller.get()
        val grid = screen.findViewById<RecyclerView>(R.id.list_view)
        assertEquals(listOf("Hello story", "Hello game", "Hello song"), (grid.adapter as MixedContentAdapter).items.map { (it as RemoteContent).title })
        // The span lookup gives position 0 two columns, so the story fills a whole row.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(0)) // the story is wide
        until { grid.findViewHolderForAdapterPosition(2) != null }
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the song plays with the others
        val song = shadowOf(screen).nextStartedActivity
        assertEquals(VideoLessonActivity::class.java.name, song.component!!.className)
        assertEquals("5303", (song.getSerializableExtra("utt") as UserTapTrack).content!!.contentId)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the game opens its quiz review
        // The review screen starts asynchronously. peek waits without removing the intent.
        until { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(QuizReviewActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        controller.pause().resume() // back from the quiz: its state is read again
        // This first waits until the server reports quiz 2731 as passed, then until the resumed
        // screen shows the tick on the game.
        until { ContentViewModel(app).isQuizPassed("2731") }
        until { grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(R.id.tick_icon)?.visibility == View.VISIBLE }
    }

    @Test
    fun lessonChallengeAndCertificateScreensOpenFromTheirActions() {
        val lesson = open<LessonActivity>("#lesson-2615")
        fun shown() = lesson.supportFragmentManager.findFragmentById(R.id.main_container)!!
        // The pack name is built from the track's grade, so grade 1 gives "sku-01".
        assertEquals("sku-01", "sku-0" + track(shown() as RoadMapFragment).lesson!!.whichClass) // the road map first
        lesson.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_home
        idle()
        // contents serves only as a wait here: the overview tab must list grade 1's three lessons.
        contents(shown() as RoadMapOverviewFragment)

        val challenge = open<ChallengeCatsActivity>("#challenge")
        val cats = challenge.findViewById<RecyclerView>(R.id.cats_dsv)
        assertEquals(3, cats.adapter!!.itemCount)
        until { cats.findViewHolderForAdapterPosition(0) != null }
        cats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(EntertainmentActivity::class.java.name, shadowOf(challenge).nextStartedActivity.component!!.className)
        challenge.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_home
        // The home item of the bottom bar finishes the challenge screen instead of opening another
        // one.
        assertTrue(challenge.isFinishing)

        val certificate = open<CertificateActivity>("#certificate")
        val toolbar = certificate.supportFragmentManager.findFragmentById(R.id.containerView) as SimpleToolbarFragment
        // The back button of the toolbar fragment finishes the activity that hosts it.
        toolbar.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(certificate.isFinishing)
    }
}
