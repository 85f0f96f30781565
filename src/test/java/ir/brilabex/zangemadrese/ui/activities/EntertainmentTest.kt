/*
 * Walks the entertainment screens, starting from actions that are handled from the main activity.
 * openCategory parses and handles an action, takes the EntertainmentActivity it starts, taps the
 * first category and waits for its three sections. The small extension helpers read section lists
 * from the adapters' items, check panel visibility and click dialog buttons, idling after each
 * click so its work has run. The tests cover section order and back navigation, the coin and
 * product gates on item taps, and a video lesson's like, share, full-screen and end-of-playback
 * counting.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionData
import app.action.ActionHandler
import app.data.repo.DataRepository
import app.ui.adapter.RemoteContentAdapter
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.asNewUser
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.media.ExoPlayerView
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout
import com.google.android.exoplayer2.Player
import org.robolectric.Robolectric
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import ir.brilabex.zangemadrese.refreshCoins
import ir.brilabex.zangemadrese.useToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Entertainment: categories, a category's three sections and its lists, and the item taps' gates. */
@RunWith(RobolectricTestRunner::class)
class EntertainmentTest {
    /**
     * Set again before every test; each openCategory call starts its screens from this activity.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = launchMain()
        useToken(DataRepository.token)
    }

    /** The entertainment screen an action opens, with its category (the menu's first) tapped. */
    private fun openCategory(action: String): EntertainmentActivity {
        // Handling the action starts EntertainmentActivity from main, and followStarted picks it
        // up from there.
        ActionHandler.handle(ActionData.parse(main, action))
        val screen = followStarted(main) as EntertainmentActivity
        screen.findViewById<RecyclerView>(R.id.cats_list_view).tap(0)
        // Waiting for all three sections keeps section(i) from returning null in the tests.
        until { screen.findViewById<ViewGroup>(R.id.sections_container).childCount == 3 }
        return screen
    }

    private fun RecyclerView.tap(position: Int) {
        // A view holder exists only after layout, so tap waits for it, clicks, then idles so the
        // click's work runs before the caller checks anything.
        until { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun EntertainmentActivity.section(i: Int) = findViewById<ViewGroup>(R.id.sections_container).getChildAt(i)
    /**
     * Titles come from the adapter's items rather than from views, so items scrolled out of sight
     * are counted too.
     */
    private fun titles(list: RecyclerView) = (list.adapter as RemoteContentAdapter).items.map { it.title }
    private fun EntertainmentActivity.sectionTitles(i: Int) = titles(section(i).findViewById(R.id.list_view))
    private fun EntertainmentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun dialogButton(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick().also { idle() }
    /**
     * nextStartedActivity removes the intent it returns, so two calls return two different started
     * screens.
     */
    private fun started(screen: Activity) = shadowOf(screen).nextStartedActivity

    @Test
    fun categoryContentsShowInThreeSectionsWithShowAllAndBackGoesStepByStep() {
        // Another user's like and views order the sections: 5202 most liked, 5201 most viewed.
        val other = runBlocking { DataRepository.api.submitNewUser() }.user!!.usertoken
        // The other user likes and views content before the screen opens, so the order is already
        // fixed on the server when the sections load.
        DataRepository.api.likeContent("5202", other).execute()
        repeat(2) { DataRepository.api.recordContentView("5201", other).execute() }
        val screen = openCategory("#entertainment-2582")
        assertEquals(listOf("Comet race", "The sleepy moon", "The brave star"), screen.sectionTitles(0))
        assertEquals(listOf("The brave star", "The sleepy moon", "Comet race"), screen.sectionTitles(1))
        assertEquals("The sleepy moon", screen.sectionTitles(2).first())

        screen.section(2).findViewById<View>(R.id.show_all).performClick()
        assertTrue(screen.shown(R.id.step_3_panel))
        assertEquals(screen.sectionTitles(2), titles(screen.findViewById(R.id.show_all_list_view)))
        // Back goes one step at a time: from the show-all panel to the content panel, then to the
        // category list, and on the third press it finishes the screen.
        screen.onBackPressed()
        assertTrue(!screen.shown(R.id.step_3_panel) && screen.shown(R.id.content_panel))
        screen.onBackPressed()
        assertTrue(!screen.shown(R.id.content_panel) && screen.shown(R.id.cats_list_view))
        val category = screen.findViewById<RecyclerView>(R.id.cats_list_view).findViewHolderForAdapterPosition(0)!!.itemView
        // The category row joins its title and view count, as "Star stories | 3 videos".
        assertEquals("Star stories | 3 videos", listOf(R.id.video_title, R.id.view_count).joinToString(" | ") { category.findViewById<TextView>(it).text })
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun coinItemsCostFiveCoinsWhenEnoughElseOfferEarningCoins() = asNewUser { token ->
        val screen = openCategory("#entertainment-2582")
        val recent = screen.section(0).findViewById<RecyclerView>(R.id.list_view)
        // The cost is asked for before anything plays, even for the first item.
        recent.tap(0) // even the first item asks for the coins
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The lesson starts only after the charge returns. peek waits without removing the intent,
        // leaving it for started to take.
        until { shadowOf(screen).peekNextStartedActivity() != null }
        val lesson = started(screen)
        assertEquals(VideoLessonActivity::class.java.name, lesson.component!!.className)
        assertEquals("5203", (lesson.getSerializableExtra("utt") as UserTapTrack).content!!.contentId)
        // Five coins left after paying five means the new user began with 10. Spending 3 more
        // through the API leaves 2, fewer than 5, so the next tap's positive button opens
        // EarnCoinActivity and the balance stays 2.
        assertEquals(5, refreshCoins())

        DataRepository.api.updateUserSekke(token, 3, "5201").execute()
        assertEquals(2, refreshCoins())
        recent.tap(1)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(EarnCoinActivity::class.java.name, started(screen).component!!.className)
        assertEquals(2, refreshCoins())
    }

    @Test
    fun firstItemIsFreeTheRestNeedTheProductAndAPurchaseOrAWatchedVideoReloads() {
        val screen = openCategory("#entertainment-2936")
        val recent = screen.section(0).findViewById<RecyclerView>(R.id.list_view)
        // In this category the first item opens the lesson with no gate, while the second starts
        // PurchaseActivity for sku-cartoons.
        recent.tap(0)
        val lesson = started(screen)
        assertEquals(VideoLessonActivity::class.java.name, lesson.component!!.className)
        recent.tap(1)
        val purchase = started(screen)
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        assertEquals("sku-cartoons", (purchase.getSerializableExtra("product") as RemoteProduct).name)

        // Either screen's RESULT_OK starts the same screen again, with its track.
        for (result in listOf(purchase, lesson)) {
            // receiveResult delivers RESULT_OK as if each started screen had returned. Each time,
            // the screen restarts itself with a track whose starterSubId is 2936, and it is
            // finishing once the loop ends.
            shadowOf(screen).receiveResult(result, Activity.RESULT_OK, null)
            idle()
            val again = started(screen)
            assertEquals(EntertainmentActivity::class.java.name, again.component!!.className)
            assertEquals("2936", (again.getSerializableExtra("utt") as UserTapTrack).starterSubId)
        }
        assertTrue(screen.isFinishing)
    }

    /** Job 2: the cartoons' free first item plays in the video lesson screen. */
    @Test
    fun videoLessonPlaysLikesOnceSharesGoesFullScreenAndCountsItsViewAtTheEnd() {
        // counts reads content 5212's entry from list 2720 on the server. It runs before the
        // screen opens, so the like and view checks compare against a baseline.
        fun counts() = DataRepository.api.getContent("2720").execute().body()!!.items!!.first { it.contentId == "5212" }
        val before = counts()
        val screen = openCategory("#entertainment-2936")
        screen.section(0).findViewById<RecyclerView>(R.id.list_view).tap(0)
        val lesson = followStarted(screen) as VideoLessonActivity
        val layout = lesson.findViewById<PortraitVideoLayout>(R.id.portrait_video_layout)
        val player = layout.player.exoPlayer()
        assertEquals("android.resource://ir.brilabex.zangemadrese/raw/splash", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(lesson.findViewById<View>(R.id.ad_parent) != null) // locked: no product opens it

        val like = lesson.findViewById<View>(R.id.like_button)
        like.performClick()
        // The like-count label updates only after the server answers. The server's count and the
        // disabled button are checked after that.
        until { lesson.findViewById<TextView>(R.id.like_count).text.toString() == "${before.likeCount + 1}" }
        assertEquals(before.likeCount + 1, counts().likeCount)
        assertFalse(like.isEnabled)

        lesson.findViewById<View>(R.id.share_button).performClick()
        assertEquals(Intent.ACTION_CHOOSER, started(lesson).action)
        val controls = layout.findViewById<ViewGroup>(R.id.exo_extra_controls)
        controls.getChildAt(controls.childCount - 1).performClick() // the full-screen icon
        val full = followStarted(lesson) as FullScreenVideoPlayerActivity
        // The full-screen view shows the same player object the lesson screen created.
        assertSame(player, full.findViewById<ExoPlayerView>(R.id.styled_player_view).player)
        val fullControls = full.findViewById<ViewGroup>(R.id.exo_extra_controls)
        fullControls.getChildAt(fullControls.childCount - 1).performClick() // its full-screen icon leaves full screen
        assertTrue(full.isFinishing)

        // The view is recorded only at the end of playback. After STATE_ENDED, the count rises by
        // one and the lesson's result is RESULT_OK.
        until { player.playbackState == Player.STATE_ENDED }
        idle()
        assertEquals(before.viewCount + 1, counts().viewCount)
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).resultCode)
        // Liked once: the screen opened again keeps the button off, and the server refuses a second like.
        val again = Robolectric.buildActivity(VideoLessonActivity::class.java, lesson.intent).setup().get()
        assertFalse(again.findViewById<View>(R.id.like_button).isEnabled)
        assertFalse(DataRepository.api.likeContent("5212", DataRepository.token!!).execute().body()!!.isOk())
    }
}
