/*
 * Exercises the store's purchase screen under Robolectric and checks each outcome twice, once on
 * the screen and once through DataRepository.api. The private helpers read the signed-in user's
 * sekke count, the tokens the server reports as owned, and catalogue products straight from that
 * API. open builds a PurchaseActivity around a product fetched the same way. Each test signs in,
 * clicks through the screen and polls with until, because the answers come back asynchronously.
 * tearDown clears MarketBilling's answer and signs out, so no paid answer or user carries over
 * into the next test.
 */
package ir.brilabex.zangemadrese

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.ui.listeners.StoreFragmentIntentSetter
import app.ui.screens.StoreFragment
import app.viewmodel.StoreViewModel
import billing.MarketBilling
import com.github.tntkhang.fullscreenimageview.library.FullScreenImageViewActivity
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.server
import ir.brilabex.zangemadrese.AppTestSupport.signIn
import ir.brilabex.zangemadrese.AppTestSupport.signOut
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts
import kotlinx.coroutines.runBlocking
import lib.android.base.ui.dialog.InputDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Buying a store product with its payment and voucher rules, and My purchases. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * Reads the first status's sekke for the current token. The token!! throws if nobody is signed
     * in, so callers must sign in first.
     */
    private fun coins() = DataRepository.api.getUserSekkeStatus(DataRepository.token!!).execute().body()!!.statuses!![0].sekke
    /**
     * These are the tokens the server lists as active for the user. Checking this list shows
     * whether a purchase really unlocked something, whatever the screen displays.
     */
    private fun owned() = runBlocking { DataRepository.api.getActiveProducts(DataRepository.token!!) }.products!!.map { it.productToken }
    /**
     * first throws if the catalogue has no product with this token, so a misspelt token fails the
     * test at once.
     */
    private fun product(token: String) = runBlocking { DataRepository.api.getAppProducts() }.products!!.first { it.productToken == token }
    /**
     * setup drives the activity through create, start and resume, so its views can be clicked as
     * soon as this returns.
     */
    private fun open(token: String): ActivityController<PurchaseActivity> =
        Robolectric.buildActivity(PurchaseActivity::class.java, Intent(app, PurchaseActivity::class.java).putExtra("product", product(token))).setup()

    /** Types code into the voucher input and applies it. */
    private fun applyVoucher(purchase: PurchaseActivity, code: String) {
        // The voucher field does not take text itself. It opens an InputDialog, so the code goes
        // in through the latest dialog and its confirm button before apply_code submits it.
        purchase.findViewById<View>(R.id.vocher_input).performClick()
        val input = ShadowDialog.getLatestDialog() as InputDialog
        input.inputView.setText(code)
        input.findViewById<View>(R.id.confirm_button).performClick()
        purchase.findViewById<View>(R.id.apply_code).performClick()
        idle()
    }

    /**
     * Pays unpaid: the market answers unpaid, the gate opens, and the user comes back without paying.
     * The started activities are one list for all activities, so the gate's intent is taken off it:
     * the next call waits for its own gate, not one opened before.
     */
    private fun payUnpaid(controller: ActivityController<PurchaseActivity>) {
        controller.get().findViewById<View>(R.id.purchase).performClick()
        // nextStartedActivity removes each intent it returns, so this loop both waits for the gate
        // and takes it off the shared list.
        until { shadowOf(controller.get()).nextStartedActivity?.dataString?.contains("zarinpal") == true }
        // The pause and resume act as the user's return. The toast that follows marks the end, so
        // callers that need a fresh toast reset ShadowToast first.
        controller.pause().resume()
        until { ShadowToast.getLatestToast() != null }
    }

    @After
    fun tearDown() {
        // Puts MarketBilling's answer back to null, so a paid answer set by one test cannot reach
        // a later one, whatever order JUnit runs them in.
        MarketBilling.answerPaid(null)
        signOut()
    }

    @Test
    fun aChosenCoinPackagePaidOnTheMarketIsBoughtAndItsCoinsCredited() {
        signIn("09120000081")
        // The store is opened the way the app opens it, by applying StoreFragmentIntentSetter to
        // the display activity's intent.
        val display = Robolectric.buildActivity(FragmentDisplayActivity::class.java,
            Intent(app, FragmentDisplayActivity::class.java).apply(StoreFragmentIntentSetter)).setup().get()
        val store = display.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single().requireView()
        // The sections load asynchronously. Waiting for all three makes sure the first section's
        // list exists before it is read.
        until { store.findViewById<android.view.ViewGroup>(R.id.sections_container).childCount == 3 }
        val coinRow = store.findViewById<android.view.ViewGroup>(R.id.sections_container).getChildAt(0).findViewById<RecyclerView>(R.id.list_view)
        coinRow.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val purchase = followStarted(display) as PurchaseActivity
        purchase.findViewById<View>(R.id.image_view).performClick()
        // Only the target class of the intent is checked; the viewer activity itself is never run.
        assertEquals(FullScreenImageViewActivity::class.java.name, shadowOf(purchase).nextStartedActivity.component!!.className)

        // The offer of 100 coins (300 coins) comes first and is chosen; the user picks the 100 coins.
        val packages = purchase.findViewById<RecyclerView>(R.id.list_view)
        until { packages.adapter!!.itemCount == 2 }
        // Idling after the count settles lets the default choice reach the screen before
        // getProduct is read.
        idle()
        assertEquals("p-coins-300", (purchase.getProduct() as RemoteProduct).productToken)
        packages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("p-coins-100", (purchase.getProduct() as RemoteProduct).productToken)

        // The balance is taken first, so the check below is relative: a user holding 40 coins must
        // reach 140.
        val before = coins()
        MarketBilling.answerPaid("market-81")
        // The same order id goes to MarketBilling as its paid answer and to the server, so the
        // market step and the server's record agree.
        server.marketPaid("market-81")
        purchase.findViewById<View>(R.id.purchase).performClick()
        // Both the success dialog and the credit are awaited before the dialog is confirmed. Only
        // after that are the finish and RESULT_OK checked.
        until { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.confirm_button) != null }
        until { coins() == before + 100 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(purchase.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).resultCode)
    }

    @Test
    fun signInComesFirstAndAnUnpaidPurchaseUnlocksNothing() {
        AppTestSupport.pointAtServer()
        val quiz = open("p-quiz")
        // While signed out, buying starts AuthenticateActivity instead of any payment.
        quiz.get().findViewById<View>(R.id.purchase).performClick()
        assertEquals(AuthenticateActivity::class.java.name, shadowOf(quiz.get()).nextStartedActivity.component!!.className)

        // The screen opened while signed out is reused, so the purchase below runs for this newly
        // signed-in user.
        signIn("09120000082")
        payUnpaid(quiz)
        idle()
        // Nothing is unlocked, checked three ways: the screen stays open, the server does not list
        // p-quiz, and the view model from the screen's own factory reports it unbought.
        assertFalse(quiz.get().isFinishing)
        assertFalse(owned().contains("p-quiz"))
        assertFalse(quiz.get().viewModelFactory.provider.get(StoreViewModel::class.java).isPurchased(product("p-quiz")))
    }

    @Test
    fun aFullVoucherUnlocksAHalfOneLowersThePriceOnlyAndAUsedOnceOnlyOneIsRefused() {
        signIn("09120000083")
        val once = open("p-quiz")
        // ONCE10 is accepted here and the payment is then left unpaid, yet the next screen is told
        // the code is already used.
        applyVoucher(once.get(), "ONCE10")
        // apply_code turns off once a code is accepted. This and the later waits use that as the
        // sign of acceptance.
        until { !once.get().findViewById<View>(R.id.apply_code).isEnabled }
        payUnpaid(once)

        val halfScreen = open("p-quiz")
        val half = halfScreen.get()
        // Without this reset, the wait below could pass on the toast payUnpaid left, instead of on
        // the refusal.
        ShadowToast.reset()
        applyVoucher(half, "ONCE10")
        until { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.voucher_already_used), ShadowToast.getTextOfLatestToast())
        // A refused code leaves apply_code enabled, so a second code can be tried on the same
        // screen.
        assertTrue(half.findViewById<View>(R.id.apply_code).isEnabled)
        applyVoucher(half, "HALF50")
        until { !half.findViewById<View>(R.id.apply_code).isEnabled }
        // The discounted price is read from the product the screen holds, not from a label.
        assertEquals(15000L, half.getProduct()!!.iPrice)
        ShadowToast.reset()
        payUnpaid(halfScreen)
        // A lower price alone unlocks nothing: after this unpaid return, p-quiz is still not
        // owned.
        assertFalse(owned().contains("p-quiz"))

        val full = open("p-story").get()
        applyVoucher(full, "FREE100")
        until { !full.findViewById<View>(R.id.apply_code).isEnabled }
        // With FREE100 the purchase completes with no market answer set. The test only waits for
        // the dialog and for the server's active list.
        full.findViewById<View>(R.id.purchase).performClick()
        until { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.confirm_button) != null }
        until { owned().contains("p-story") }
        assertTrue(full.viewModelFactory.provider.get(StoreViewModel::class.java).isPurchased(product("p-story")))
    }

    @Test
    fun myPurchasesOfferSignInThenListTheUsersProducts() {
        AppTestSupport.pointAtServer()
        // A new screen is built on every call, so each check sees the state at the moment that
        // screen was created.
        fun screen() = Robolectric.buildActivity(UserPurchasedProducts::class.java).setup().get()
        val signedOut = screen()
        assertEquals(View.VISIBLE, signedOut.findViewById<View>(R.id.empty_state_button).visibility)
        signedOut.findViewById<View>(R.id.empty_state_button).performClick()
        // The signed-out empty-state button starts an activity with "profile" as its target extra.
        assertEquals("profile", shadowOf(signedOut).nextStartedActivity.getStringExtra("target"))

        signIn("09120000084")
        val empty = screen()
        assertEquals(app.getString(R.string.empty_list), empty.findViewById<TextView>(R.id.empty_state_text).text.toString())
        // Signed in with no products, the screen shows the empty-list text and hides the sign-in
        // button.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.empty_state_button).visibility)

        // An invoice for p-quiz is created through the API and settled with FREE100, so the user
        // owns the product without going through the UI.
        val invoice = DataRepository.api.getUserProducts("p-quiz", DataRepository.token!!).execute().body()!!.result!!.faktorToken!!
        DataRepository.api.useVoucher(invoice, "FREE100").execute()
        // The start-up data is loaded again before the third screen is built, and that screen is
        // expected to list the product just bought.
        AppTestSupport.loadStartUpData()
        val list = screen().findViewById<RecyclerView>(R.id.recycler_view)
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Online quizzes", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
    }
}
