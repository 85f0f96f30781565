package app.main.core.payment

import android.os.Looper
import androidx.lifecycle.LiveData
import app.init.ServiceModule
import appagent.AppAgents
import billing.MarketBilling
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer

/** A market purchase answers unpaid: only the test's own call to the billing stand-in pays. */
@RunWith(RobolectricTestRunner::class)
class MarketPaymentTest {
    class Host : BaseActivity()

    private fun <T> await(live: LiveData<T>, fits: (T) -> Boolean = { true }): T {
        var seen: T? = null
        live.observeForever { if (fits(it)) seen = it }
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            seen?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no fitting value")
    }

    @Test
    fun marketPurchaseIsUnpaidUnlessTheBillingIsMadeToPay() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app-config.xml", 0).edit().putString("base-url", server.baseUrl()).commit()
        // A new user and the products, through this application's ApiService (DataRepository keeps
        // the first test application's one for the whole run)
        val api = (AppAgents.instance.registry.agents[ServiceModule::class.java.name] as ServiceModule).apiService
        val token = runBlocking { api.submitNewUser() }.user!!.usertoken
        app.getSharedPreferences("app-config.xml", 0).edit().putString("token", token).commit()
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
            assertEquals("market-token", await(system.paymentResult()) { it.success }.authKey)
        } finally {
            MarketBilling.answerPaid(null)
        }
    }

    companion object {
        private lateinit var server: ReplacementServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = ir.brilabex.zangemadrese.AppTestSupport.server // one server per run: DataRepository keeps the first ApiService
        }
    }
}
