/*
 * Runs a full market purchase against the test server twice: first with the market's default
 * answer, then after MarketBilling.answerPaid is set, resetting it afterwards.
 */
package app.main.core.payment

import app.init.ServiceModule
import appagent.AppAgents
import billing.MarketBilling
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.AppTestSupport.await
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A market purchase answers unpaid: only the test's own call to the billing stand-in pays. */
@RunWith(RobolectricTestRunner::class)
class MarketPaymentTest {
    /**
     * An empty BaseActivity subclass that hosts DefaultPaymentSystem.
     */
    class Host : BaseActivity()

    @Test
    fun marketPurchaseIsUnpaidUnlessTheBillingIsMadeToPay() {
        val app = RuntimeEnvironment.getApplication()
        AppTestSupport.pointAtServer()
        // A new user and the products, through this application's ApiService (DataRepository keeps
        // the first test application's one for the whole run)
        val api = (AppAgents.instance.registry.agents[ServiceModule::class.java.name] as ServiceModule).apiService
        val token = runBlocking { api.submitNewUser() }.user!!.usertoken
        /**
         * The new user's token goes into app-config.xml under the key token, written with commit,
         * so it is stored before the payment begins.
         */
        app.getSharedPreferences("app-config.xml", 0).edit().putString("token", token).commit()
        /**
         * first throws NoSuchElementException when every product has an offer.
         */
        val product = runBlocking { api.getAppProducts() }.products!!.first { it.iOffer == null }
        val system = DefaultPaymentSystem(Robolectric.buildActivity(Host::class.java).setup().get())

        system.startPayment(mapOf("product" to product))
        val unpaid = await(system.paymentResult())
        assertFalse(unpaid.success)
        assertEquals(true, unpaid.canceled)
        assertNull(unpaid.msg) // the invoice was made; the market answered unpaid

        MarketBilling.answerPaid("market-token")
        try {
            system.pay(mapOf("product" to product))
            // await waits for a result whose success is true, and that result's authKey must be
            // the market token.
            assertEquals("market-token", await(system.paymentResult()) { it.success }.authKey)
        } finally {
            // Resetting in finally keeps later tests on the unpaid answer even when an assertion
            // fails.
            MarketBilling.answerPaid(null)
        }
    }
}
