/*
 * Drives the earn-coins screen under Robolectric and checks coin balances read straight from the
 * server's coin status, not from the UI. The helpers build the screen, find a list row by its key
 * and spin the wheel dialog. The spin helper returns the prize, so each test can add up the
 * expected balance step by step. Each test taps a row, waits on the server or the dialogs, then
 * compares balances. Every test signs in with its own number so balances do not carry over.
 * tearDown clears the rewarded-ad answer and signs out.
 */
package ir.brilabex.zangemadrese

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ads.RewardedAds
import app.core2.ShowRewardedAdResult
import app.data.repo.DataRepository
import app.ui.listeners.StoreFragmentIntentSetter
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.signIn
import ir.brilabex.zangemadrese.AppTestSupport.signOut
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.data.model.UserCompetition
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import ir.brilabex.zangemadrese.ui.activities.QuizActivity
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity
import ir.brilabex.zangemadrese.ui.submitinfo.WheelDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Earning coins and spending them where a screen asks. */
@RunWith(RobolectricTestRunner::class)
class EarnCoinTest {
    /**
     * Prize per wheel slot, indexed by the wheel's targetIndex; spin checks that the prize dialog
     * names the same amount, e.g. targetIndex 2 gives 15.
     */
    private val prizes = listOf(5, 10, 15, 20, 25, 30)

    /**
     * Reads the first coin status for the signed-in token; the forced non-null token and body mean
     * a user must be signed in.
     */
    private fun coins() = DataRepository.api.getUserSekkeStatus(DataRepository.token!!).execute().body()!!.statuses!![0].sekke

    /**
     * setup takes the screen through create, start and resume, so its list is attached and can be
     * laid out.
     */
    private fun earnCoins() = Robolectric.buildActivity(EarnCoinActivity::class.java).setup().get()

    private fun row(screen: EarnCoinActivity, key: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Lets pending work settle so the adapter is filled and view holders exist before one is
        // looked up.
        idle()
        // An unknown key gives -1, which finds no view holder, so the !! below fails the test
        // instead of tapping a wrong row.
        val position = (list.adapter as EarnCoinActivity.CoinAdapter).items.indexOfFirst { it.key == key }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Spins the wheel just shown and closes the prize's dialog; the prize. The countdown that starts
     * is stopped once shown, as Robolectric would run it to its end, a day later.
     */
    private fun spin(screen: EarnCoinActivity): Int {
        val wheel = ShadowDialog.getLatestDialog() as WheelDialog
        wheel.findViewById<View>(R.id.btn_coin).performClick()
        // Waits until another dialog with a confirm button replaces the wheel: the prize dialog.
        until { ShadowDialog.getLatestDialog() !== wheel && ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.confirm_button) != null }
        val prize = prizes[wheel.targetIndex]
        assertEquals(app.getString(R.string.charkhonak_msg, prize), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.desc).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        // After a spin the screen shows a countdown in hours, minutes and seconds, such as
        // 23:59:59.
        assertTrue(screen.luckStatus!!.matches(Regex("\\d+:\\d\\d:\\d\\d")))
        screen.animator!!.cancel()
        return prize
    }

    @After
    fun tearDown() {
        // Leaves no rewarded-ad answer behind, so a later test gets no ad unless it sets one.
        RewardedAds.answer(null)
        signOut()
    }

    @Test
    fun theToolbarOpensEarnCoinsWhereInstagramAndTheWheelFreeThenForCoinsCredit() {
        signIn("09120000087")
        val display = Robolectric.buildActivity(FragmentDisplayActivity::class.java,
            Intent(app, FragmentDisplayActivity::class.java).apply(StoreFragmentIntentSetter)).setup().get()
        display.findViewById<View>(R.id.menu_coins).performClick()
        val screen = followStarted(display) as EarnCoinActivity
        // The screen lists seven ways to earn coins.
        assertEquals(7, screen.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        val start = coins()

        row(screen, "instagram").performClick()
        // The instagram row opens the link from its string resource.
        assertEquals(app.getString(R.string.earn_coin_instagram_uri), shadowOf(screen).nextStartedActivity.dataString)
        // The server pays 25 coins for the instagram row, once.
        until { coins() == start + 25 }
        // A row already paid is dimmed to half alpha.
        until { row(screen, "instagram").alpha == 0.5f }

        row(screen, "round_luck").performClick()
        // The first spin of the day is free, so the balance grows by the prize alone.
        val free = spin(screen)
        assertEquals(start + 25 + free, coins())

        // A paid spin costs 15 coins, so the profile must show at least that many before the row
        // is tapped again; the positive button confirms the payment.
        until { (DataRepository.profileLiveData.value?.coins ?: 0) >= 15 }
        row(screen, "round_luck").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { ShadowDialog.getLatestDialog() is WheelDialog }
        val paid = spin(screen)
        // E.g. with start 100, a free 10 and a paid 20: 100 + 25 + 10 - 15 + 20 = 140.
        assertEquals(start + 25 + free - 15 + paid, coins())
    }

    @Test
    fun theWheelIsFreeOnceADayAndAPaidSpinNeedsCoins() {
        signIn("09120000088")
        val screen = earnCoins()
        row(screen, "round_luck").performClick()
        spin(screen)
        val after = coins()
        // Asks the server directly for a second wheel prize of the same day, bypassing the screen.
        val again = DataRepository.api.updateUserSekkeByType(DataRepository.token!!, "luck5").execute().body()!!
        assertEquals(202, again.statusCode) // the server refuses a second free prize today

        // Spends exactly the balance read after the spin, leaving zero; getCoinStatus then pushes
        // the new balance into the profile live data.
        DataRepository.api.updateUserSekke(DataRepository.token!!, after, "5001").execute() // all coins spent elsewhere
        DataRepository.getCoinStatus()
        until { DataRepository.profileLiveData.value?.coins == 0 }
        // The dialog count before the tap proves that only one dialog opens after it.
        val shown = ShadowDialog.getShownDialogs().size
        row(screen, "round_luck").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size) // no wheel: the warning only
        assertEquals(0, coins())
    }

    @Test
    fun aRewardedAdNeedsSignInAndAnAdAndPaysOnceInFiveMinutes() {
        // Not signed in here, so the video row must first ask for verification.
        AppTestSupport.pointAtServer()
        val signedOut = earnCoins()
        row(signedOut, "videoad").performClick()
        assertEquals(app.getString(R.string.verifyToUseThisFeature), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        signIn("09120000090")
        // Startup data is loaded before the screen is built, so the five minutes count in the
        // server's time.
        AppTestSupport.loadStartUpData() // the server's time, which the five minutes count in
        val screen = earnCoins()
        val start = coins()
        row(screen, "videoad").performClick()
        // No ad answer is set yet, so the tap ends in the no-ad toast.
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_ad) }

        // From here every rewarded ad is shown and pays.
        RewardedAds.answer(ShowRewardedAdResult(shouldReward = true))
        row(screen, "videoad").performClick()
        // A watched ad pays 15, announced in the same prize dialog as the wheel.
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView?>(R.id.desc)?.text?.toString() == app.getString(R.string.charkhonak_msg, 15) }
        until { coins() == start + 15 }
        row(screen, "videoad").performClick()
        // A tap within five minutes shows the wait toast; only its prefix is compared, since the
        // remaining time in it varies.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.ad_watch_waite, "")))
        idle()
        assertEquals(start + 15, coins())
    }

    @Test
    fun aQuizSpendsCoinsToUnlockOrOffersToEarnThem() {
        signIn("09120000091")
        // Builds the quiz review screen for one tap track; it is called twice so each screen sees
        // the balance of its moment.
        fun review() = Robolectric.buildActivity(QuizReviewActivity::class.java, Intent(app, QuizReviewActivity::class.java)
            .putExtra("utt", UserTapTrack(1, userCompetition = UserCompetition("L1U0079B4301-F197-")))).setup().get()
        val start = coins()
        val rich = review()
        rich.findViewById<View>(R.id.start_quiz).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { shadowOf(rich).peekNextStartedActivity() != null }
        assertEquals(QuizActivity::class.java.name, shadowOf(rich).nextStartedActivity.component!!.className) // unlocked: the quiz opens
        // Unlocking the quiz costs 3 coins.
        assertEquals(start - 3, coins())

        // Spends what is left, start - 3, so the second review screen finds no coins.
        DataRepository.api.updateUserSekke(DataRepository.token!!, start - 3, "5001").execute()
        DataRepository.getCoinStatus()
        until { DataRepository.profileLiveData.value?.coins == 0 }
        val poor = review()
        poor.findViewById<View>(R.id.start_quiz).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Without coins, confirming sends the user to the earn-coins screen instead of the quiz.
        assertEquals(EarnCoinActivity::class.java.name, shadowOf(poor).nextStartedActivity.component!!.className)
        assertEquals(false, poor.isActivated())
    }
}
