package app.ui.roadmap

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.ui.adapter.RoadMapAdapter
import app.ui.dialog.CoinPurchaseDialog
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.AppTestSupport.await
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.signedIn
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BasePackItem
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity
import ir.brilabex.zangemadrese.ui.activities.LessonActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The road map of a lesson screen (its progress tab, open at the start) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class RoadMapTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun lesson(track: UserTapTrack): LessonActivity =
        Robolectric.buildActivity(LessonActivity::class.java, Intent(app, LessonActivity::class.java).putExtra("utt", track)).setup().get()

    /** The road map's list, once its loader has filled the stop at position. */
    private fun roadMap(lesson: LessonActivity, position: Int): RecyclerView {
        val list = lesson.findViewById<View>(R.id.main_container).findViewById<RecyclerView>(R.id.list_view)
        until { (list.adapter as RoadMapAdapter).getItem(position).let { it.entity != null || it.content != null } }
        idle()
        return list
    }

    private fun stop(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun tap(list: RecyclerView, position: Int) = stop(list, position).findViewById<View>(R.id.action_button).performClick().also { idle() }
    private fun coins() = await(ProfileViewModel(app).getCoinStatus()).getOrThrow().statuses!![0].sekke

    @Test
    fun aGradesRoadMapUnlocksALessonForTenCoinsOrSellsItsPackage() = signedIn("9120003001") {
        val lesson = lesson(UserTapTrack(1, "2615", lesson = BasePackItem("sku-01", title = "Grade 1")))
        val list = roadMap(lesson, 1)
        assertEquals(View.VISIBLE, stop(list, 0).findViewById<View>(R.id.free_tag).visibility)
        assertEquals(View.VISIBLE, stop(list, 1).findViewById<View>(R.id.key).visibility)
        assertEquals(View.GONE, stop(list, 2).findViewById<View>(R.id.action_button).visibility)

        tap(list, 1)
        val offer = ShadowDialog.getLatestDialog() as CoinPurchaseDialog
        assertEquals("Unlock this stage for 10 coins", offer.findViewById<TextView>(R.id.titlecoin).text.toString())
        offer.findViewById<View>(R.id.purchase_button).performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(lesson).nextStartedActivityForResult.intent.component!!.className)

        tap(list, 1)
        (ShadowDialog.getLatestDialog() as CoinPurchaseDialog).findViewById<View>(R.id.btn_coin).performClick()
        until { stop(list, 1).findViewById<View>(R.id.key).visibility == View.GONE }
        assertEquals(0, coins())
        tap(list, 1)
        val video = shadowOf(lesson).nextStartedActivityForResult.intent
        assertEquals(VideoLessonActivity::class.java.name to "5403",
            video.component!!.className to (video.getSerializableExtra("utt") as UserTapTrack).content!!.contentId)
    }

    @Test
    fun aLanguageUnitOpensOnceThePreviousUnitsQuizIsPassed() = signedIn("9120003002") {
        val level1 = UserTapTrack(3, root = Root("2950", "Level 1"), lesson = BasePackItem(isLanguagePack = true, level = 1))
        val lesson = lesson(level1)
        val list = roadMap(lesson, 2)
        assertEquals("My class", stop(list, 2).findViewById<TextView>(R.id.video_title).text.toString())

        // The second unit costs 3 coins; bought, it stays shut until the first unit's quiz is passed.
        tap(list, 2)
        until { stop(list, 2).findViewById<View>(R.id.key).visibility == View.GONE }
        assertEquals(7, coins())
        tap(list, 2)
        assertEquals(app.getString(R.string.pass_previous_quiz_first),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // The first unit's quiz passed: its screen records it as the user comes back to it.
        val token = DataRepository.token!!
        DataRepository.api.submitAnswer("L1U0079B4301-F197-1", "1", token).execute()
        tap(list, 1)
        val unit = Robolectric.buildActivity(LanguageShortcutsActivity::class.java, shadowOf(lesson).nextStartedActivity).setup()
        until { unit.get().findViewById<RecyclerView>(R.id.list_view).adapter != null }
        unit.pause().resume()
        idle()
        tap(list, 2)
        val opened = shadowOf(lesson).nextStartedActivity
        assertEquals(LanguageShortcutsActivity::class.java.name, opened.component!!.className)
        assertTrue((opened.getSerializableExtra("utt") as UserTapTrack).roadMapItem!!.id == "2952")
    }
}
