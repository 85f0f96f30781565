/*
 * Follows the road maps the app's actions open, using AppTestSupport helpers to reach a list of
 * stops and tap them. A stop counts as locked while its key icon shows. Unlocking happens through
 * coins (read back through ProfileViewModel) or a market package purchase. Opened stops are
 * identified by the started activity's class and the content or road-map id in its "utt" track.
 */
package app.ui.roadmap

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.ui.dialog.CoinPurchaseDialog
import app.viewmodel.ProfileViewModel
import billing.MarketBilling
import ir.brilabex.zangemadrese.AppTestSupport.await
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.languageRoadMap
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.openAction
import ir.brilabex.zangemadrese.AppTestSupport.roadMap
import ir.brilabex.zangemadrese.AppTestSupport.server
import ir.brilabex.zangemadrese.AppTestSupport.signedIn
import ir.brilabex.zangemadrese.AppTestSupport.stop
import ir.brilabex.zangemadrese.AppTestSupport.tapStop
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.asNewUser
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity
import ir.brilabex.zangemadrese.ui.activities.LessonActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The road maps that the app's actions open (a grade's lessons, the language units), against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class RoadMapTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun coins() = await(ProfileViewModel(app).getCoinStatus()).getOrThrow().statuses!![0].sekke
    private fun locked(list: RecyclerView, position: Int) = stop(list, position).findViewById<View>(R.id.key).visibility == View.VISIBLE
    /**
     * Pairs the started activity's class with the content id inside its "utt" track, which the
     * assertions compare as one pair.
     */
    private fun video(started: android.content.Intent) =
        started.component!!.className to (started.getSerializableExtra("utt") as UserTapTrack).content!!.contentId

    @Test
    fun aGradesRoadMapUnlocksALessonForTenCoinsOrSellsItsPackage() {
        val main = launchMain()
        signedIn("9120003001") { // a purchase needs the sign-in
            val lesson = openAction(main, "#lesson-2615") as LessonActivity
            val list = roadMap(lesson, R.id.main_container, 2)
            // Stop 0 carries the free tag, stops 1 and 2 are locked, and stop 3 has no action
            // button.
            assertEquals(View.VISIBLE, stop(list, 0).findViewById<View>(R.id.free_tag).visibility)
            assertEquals(listOf(true, true), listOf(locked(list, 1), locked(list, 2)))
            assertEquals(View.GONE, stop(list, 3).findViewById<View>(R.id.action_button).visibility)

            tapStop(list, 1)
            val offer = ShadowDialog.getLatestDialog() as CoinPurchaseDialog
            assertEquals("Unlock this stage for 10 coins", offer.findViewById<TextView>(R.id.titlecoin).text.toString())
            offer.findViewById<View>(R.id.btn_coin).performClick()
            until { !locked(list, 1) }
            // Unlocking for 10 coins leaves 0, so this account starts with exactly 10.
            assertEquals(0, coins())
            tapStop(list, 1)
            assertEquals(VideoLessonActivity::class.java.name to "5403", video(shadowOf(lesson).nextStartedActivityForResult.intent))

            // The other way: the grade's package, paid on the market (a test's own call), opens the stops left.
            tapStop(list, 2)
            (ShadowDialog.getLatestDialog() as CoinPurchaseDialog).findViewById<View>(R.id.purchase_button).performClick()
            val buy = shadowOf(lesson).nextStartedActivityForResult
            val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, buy.intent).setup().get()
            assertEquals("sku-01", (purchase.getProduct() as RemoteProduct).name)
            // The paid answer is set on both the billing side and the server for the same product.
            // The finally block clears the billing answer even if a step fails, so other tests are
            // not left with it.
            try {
                MarketBilling.answerPaid("market-grade-1")
                server.marketPaid("market-grade-1")
                purchase.findViewById<View>(R.id.purchase).performClick()
                until { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.confirm_button) != null }
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
            } finally {
                MarketBilling.answerPaid(null)
            }
            // The purchase result is dispatched to the lesson screen by its request code, which
            // then unlocks the stops left.
            lesson.activityResultRegistry.dispatchResult(buy.requestCode, shadowOf(purchase).resultCode, null)
            until { !locked(list, 2) }
            tapStop(list, 2)
            assertEquals(VideoLessonActivity::class.java.name to "5404", video(shadowOf(lesson).nextStartedActivityForResult.intent))
        }
    }

    @Test
    fun aLanguageUnitOpensOnceThePreviousUnitsQuizIsPassed() {
        val main = launchMain()
        asNewUser { token ->
            val (screen, list) = languageRoadMap(main)
            assertEquals(listOf("Hello", "My class", "My clothes"), (1..3).map { stop(list, it).findViewById<TextView>(R.id.video_title).text.toString() })

            // The second unit costs 3 coins; bought, it stays shut until the first unit's quiz is passed.
            tapStop(list, 2)
            // With coins enough, tapping a stop buys it directly: 3 coins, taking 10 down to 7.
            until { !locked(list, 2) }
            assertEquals(7, coins())
            tapStop(list, 2)
            assertEquals(app.getString(R.string.pass_previous_quiz_first),
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

            // The first unit's quiz passed: its screen records it as the user comes back to it.
            DataRepository.api.submitAnswer("L1U0079B4301-F197-1", "1", token).execute()
            tapStop(list, 1)
            val unit = Robolectric.buildActivity(LanguageShortcutsActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
            until { unit.get().findViewById<RecyclerView>(R.id.list_view).adapter != null }
            // Pausing and resuming the unit screen is what makes it record the passed quiz.
            unit.pause().resume()
            idle()
            tapStop(list, 2)
            val opened = shadowOf(screen).nextStartedActivity
            // Now the second unit opens its LanguageShortcutsActivity for road-map item "2952".
            assertEquals(LanguageShortcutsActivity::class.java.name to "2952",
                opened.component!!.className to (opened.getSerializableExtra("utt") as UserTapTrack).roadMapItem!!.id)
        }
    }
}
