/*
 * Robolectric tests that pass action strings through ActionData.parse and ActionHandler.handle
 * from a launched main activity. Each test compares the next started intent, turned into text by
 * describe, with the expected text.
 */
package app.action

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {

    /** The started screen and its extras; a track as starter/sub-id/root. */
    private fun describe(i: Intent) = (i.component?.shortClassName?.substringAfterLast('.') ?: "${i.action} ${i.data}") +
        i.extras?.keySet().orEmpty().sorted().joinToString("") { k ->
            val v = i.extras!!.get(k)
            " $k=" + if (v is UserTapTrack) "${v.starter}/${v.starterSubId}/${v.root?.categoryId}" else v
        }

    @Test
    fun actionsOpenTheirScreens() {
        val main = AppTestSupport.launchMain()
        // Each row pairs an action with the text describe must produce. Extras come sorted by key,
        // so grade-id comes before utt; for #quranicstory-2700 the track is starter 4 with sub-id
        // and root category 2700.
        val table = listOf(
            "x#khalesetare-2701" to "EntertainmentActivity utt=2/2701/null",
            "#khalesetare-2600" to "EntertainmentActivity utt=2/null/null",
            "#ID_WATER_AND_MIRROR" to "EntertainmentActivity utt=6/null/null",
            "#filmeto-2702" to "EntertainmentActivity utt=8/2702/null",
            "#quranicstory-2700" to "EntertainmentActivity utt=4/2700/2700",
            "#entertainment" to "EntertainmentActivity utt=4/null/null",
            "#arashana-2615" to "ArashAnaActivity utt=1/2615/null",
            "#language-2616" to "ArashAnaActivity grade-id=2616 utt=3/null/null",
            "#invite_friends" to "FragmentDisplayActivity frag-name=app.ui.screens.AffiliateFragment",
            "#chalesh" to "FragmentDisplayActivity frag-name=app.match.quiz.MatchTabsFragment",
            "#library-Tab2" to "LibraryActivity tab=tab2",
            "#store" to "MainActivity target=store",
            "#weeklyschedule" to "WeeklyScheduleActivity",
            "#takeacoin" to "EarnCoinActivity",
            "#support" to "android.intent.action.VIEW https://cafebazaar.ir/app/ir.brilabex.zangemadrese",
        )
        for ((action, screen) in table) {
            assertTrue(action, ActionHandler.handle(ActionData.parse(main, action)).handled)
            // nextStartedActivity removes the intent it returns, so each row checks only what its
            // own action started; an action that started two screens would shift every row after
            // it.
            assertEquals(action, screen, describe(shadowOf(main).nextStartedActivity))
        }
        // This one is built directly rather than parsed, and only its VIEW intent is checked, not
        // whether handle reports it handled.
        ActionHandler.handle(ActionData(main, "link", data = "http://website.example/a"))
        assertEquals("android.intent.action.VIEW http://website.example/a", describe(shadowOf(main).nextStartedActivity))
    }

    @Test
    fun classActionsWithoutAClassShowTheClassPicker() {
        val main = AppTestSupport.launchMain()
        // Clears the menu data so that the three class actions below have no class to use.
        DataRepository.menuEntityLiveData.value = null
        for (action in listOf("#fandogh", "#chess", "#arashana")) {
            val before = ShadowDialog.getLatestDialog()
            val result = ActionHandler.handle(ActionData.parse(main, action))
            assertFalse(action, result.handled)
            // handle returns before the picker appears, so the loop waits for a dialog that
            // differs from the one seen before and holds the class list.
            AppTestSupport.until { ShadowDialog.getLatestDialog().let { it !== before && it?.findViewById<RecyclerView>(R.id.class_recycler_view) != null } }
            assertEquals(action != "#chess", result.canRepeatAfterClassTaking)
            // Every picker except the last is dismissed; the one for #arashana stays open for the
            // pick below.
            if (action != "#arashana") ShadowDialog.getLatestDialog().dismiss()
        }
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // Grade 1 picked in the last picker: the class actions now open their screens.
        val classes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.class_recycler_view)
        // Waits until the list has laid out at least two rows, so that child 1 exists to be
        // clicked.
        AppTestSupport.until { classes.childCount > 1 }
        classes.getChildAt(1).performClick()
        // Runs the main looper so the pick is applied before the actions are tried again.
        AppTestSupport.idle()
        ActionHandler.handle(ActionData.parse(main, "#arashana"))
        assertEquals("ArashAnaActivity utt=1/2615/null", describe(shadowOf(main).nextStartedActivity))
        ActionHandler.handle(ActionData.parse(main, "#chess"))
        assertEquals("EntertainmentActivity utt=9/null/null", describe(shadowOf(main).nextStartedActivity))
    }
}
