/*
 * Implementations post each outcome to one LiveData, so callers observe paymentResult once and
 * receive every later purchase's result. The default members give the same operations other names
 * and add no behavior. PaymentResult works out success from its other fields unless one is given:
 * authKey "x" alone gives true, canceled with authKey "x" gives false, and no arguments give
 * false.
 */
package app.main.core.payment

import android.content.Intent
import androidx.lifecycle.LiveData

/**
 * A way to pay for an item (the market's in-app billing, or the Zarinpal web gate). A purchase is
 * started with its params ("product": IPurchasingItem, "desc", "price", "cb-url", "phone") and
 * its outcome comes as a PaymentResult on [paymentResult]. The host forwards its new intents,
 * activity results and destruction.
 */
interface PaymentSystem {

    fun startPayment(newParams: Map<String, Any?>)

    fun paymentResult(): LiveData<PaymentResult>

    fun onNewIntent(intent: Intent?)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onDestroy()

    // Other names callers use.
    fun requestPayment(params: Map<String, Any?>) = startPayment(params)
    fun pay(params: Map<String, Any?>) = startPayment(params)
    /**
     * Calls paymentResult on each read, so it returns whatever LiveData the implementation hands
     * out.
     */
    val result: LiveData<PaymentResult>
        get() = paymentResult()
    fun handleNewIntent(intent: Intent?) = onNewIntent(intent)
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    /**
     * The outcome of a purchase: paid ([success]; [immediatePaid] when no gate was needed, with
     * the payment's [authKey]), or not ([canceled], with the failure [msg] when there is one).
     */
    class PaymentResult(
        @JvmField val canceled: Boolean = false,
        @JvmField val msg: Throwable? = null,
        @JvmField val immediatePaid: Boolean = false,
        @JvmField val authKey: String? = null,
        @JvmField val success: Boolean = !canceled && (immediatePaid || authKey != null),
    ) {
        // Other names callers read.
        @JvmField val isSuccessful: Boolean = success
        // error and throwable both hold msg, fixed at construction.
        @JvmField val error: Throwable? = msg
        @JvmField val throwable: Throwable? = msg

        override fun toString() =
            "PaymentResult(success=$success, canceled=$canceled, immediatePaid=$immediatePaid, authKey=$authKey, msg=$msg)"
    }
}
