/*
 * Runs a purchase through StoreViewModel and the ZarinPal gateway, and reports each outcome
 * through resultLiveData. startPayment stores the caller's params and asks the view model for a
 * purchase token. A fully discounted offer is then confirmed at once by VoucherTask; otherwise a
 * ZarinPal payment request is sent, and its PaymentCallback launches the gateway intent and sets
 * goneToPay. The return arrives as the activity's intent: onNewIntent swaps it in,
 * handleIntentData verifies a hierarchical data URI with ZarinPal, and the init block runs that
 * check once at construction. An ON_RESUME observer posts a ResumeCheckRunnable 300 ms later.
 */
package ir.brilabex.zangemadrese.payment

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import app.main.core.payment.IntentDataListener
import app.main.core.payment.PaymentSystem
import app.main.core.payment.ResumeCheckRunnable
import app.viewmodel.StoreViewModel
import app.base.util.AndroidUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver as k_2
import androidx.lifecycle.MutableLiveData as u
import androidx.lifecycle.OnLifecycleEvent
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener as d
import com.zarinpal.ewallets.purchase.ZarinPal
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

class ZarinpalPaymentSystem(val activity: BaseActivity) :
    PaymentSystem {

    val tag = "PaymentSystem"

    /**
     * Set to true by PaymentCallback just before the gateway intent starts. Nothing in this class
     * sets it back to false.
     */
    var goneToPay = false
    /**
     * A shared result channel that the purchase failure, voucher, gateway callback and intent
     * paths all post to. paymentResult() hands it out typed as read-only LiveData.
     */
    val resultLiveData = u<PaymentSystem.PaymentResult>()
    /**
     * Replaced wholesale on each startPayment. VoucherTask later reads "faktor-token" from it, so
     * the token has to be stored before that task is posted.
     */
    var params: MutableMap<String, Any?> = mutableMapOf()

    init {
        activity.lifecycle.addObserver(ActivityContinueObserver())

        // Passing false means a missing or opaque URI at creation posts no result. Only the
        // onNewIntent path reports a cancel for it.
        handleIntentData(false)
    }

    override fun startPayment(newParams: Map<String, Any?>) {
        params = newParams.toMutableMap()
        // Unchecked cast: "product" must hold an IPurchasingItem, or this throws before any
        // request is made.
        val prod = newParams["product"] as IPurchasingItem
        val model = activity.viewModelProvider.get(StoreViewModel::class.java) as StoreViewModel
        model
            .requestPurchase(prod, true, activity).observe(
                activity
            ) {
                // A failed Result becomes a canceled result carrying the error as msg. A
                // successful one stores its token and then continues.
                it.onFailure { error ->
                    resultLiveData.setValue(
                        PaymentSystem.PaymentResult(
                            canceled = true,
                            msg = error
                        )
                    )
                }.onSuccess { tokenParam ->
                    params["faktor-token"] = tokenParam
                    // A 100 percent offer skips the gateway. For example, percent 100 posts
                    // VoucherTask to the main handler, while percent 50 or a null iOffer builds a
                    // ZarinPal request.
                    if (prod.iOffer?.percent == 100) {
                        AndroidUtils.mainHandler.post(
                            VoucherTask(
                                model,
                                this,
                                prod
                            )
                        )
                    } else {
                        val zarinGate = ZarinPal.getPurchase(activity)
                        val request = ZarinPal.getPaymentRequest()
                        request.merchantID = "YOUR_ZARINPAL_MERCHANT_ID"
                        request.mobile = newParams["phone"] as String
                        // "phone" must be a String and "price" a boxed Long here; an Int stored
                        // under "price" fails this cast.
                        request.amount = newParams["price"] as Long
                        request.callbackURL =
                            newParams["cb-url"]?.toString() ?: "app://app"
                        request.description =
                            newParams["desc"]?.toString() ?: ""
                        val callback = PaymentCallback(this@ZarinpalPaymentSystem)
                        // An exception from startPayment is only printed, so no result is posted
                        // in that case.
                        try {
                            zarinGate.startPayment(request, callback)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
    }

    fun handleIntentData(fromOnNewIntent: Boolean) {
        val model = activity.viewModelProvider.get(StoreViewModel::class.java) as StoreViewModel
        try {
            val data: Uri? = activity.intent.data
            if (data != null && data.isHierarchical) {
                ZarinPal.getPurchase(activity).verificationPayment(data, IntentDataListener(this, model))
            } else {
                if (fromOnNewIntent) resultLiveData.setValue(
                    PaymentSystem.PaymentResult(
                        canceled = true
                    )
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (fromOnNewIntent) resultLiveData.setValue(
                PaymentSystem.PaymentResult(
                    canceled = true
                )
            )
        }
    }

    override fun paymentResult(): LiveData<PaymentSystem.PaymentResult> {
        return resultLiveData
    }

    override fun onNewIntent(intent: Intent?) {
        // Only swaps in the new intent so that a later handleIntentData call reads its return URI.
        // No verification happens here.
        activity.intent = intent
        Log.d(tag, "onNewIntent: $intent")
    }

    override fun onDestroy() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Inner class, so that it can read tag, activity and goneToPay from the enclosing payment
     * system.
     */
    inner class ActivityContinueObserver : k_2 {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            Log.d(tag, "onResume: ${activity.intent}, gonePay: $goneToPay")
            val runnable =
                ResumeCheckRunnable(this@ZarinpalPaymentSystem)
            // The check is posted on the main handler with a 300 ms delay rather than run inside
            // onResume itself.
            AndroidUtils.mainHandler.postDelayed(runnable, 300L)
        }
    }

    class VoucherTask(
        private val storeViewModel: StoreViewModel,
        private val system: ZarinpalPaymentSystem,
        private val prod: IPurchasingItem
    ) : Runnable {
        override fun run() {
            prod.sku
            // Relies on the token stored by startPayment and on a non-null iOffer. Both hold on
            // the path that posts this task, because it is posted only after the token is saved
            // and only when iOffer.percent was 100.
            storeViewModel.confirmFaktorSuccess(
                system.params["faktor-token"] as String,
                prod,
                "",
                true,
                "100vocher-" + prod.iOffer!!.code,
                system.activity
            )
            // Reported as immediately paid, so no gateway round trip follows for this purchase.
            system.resultLiveData.setValue(
                PaymentSystem.PaymentResult(
                    immediatePaid = true,
                    authKey = "100vocher"
                )
            )
        }
    }

    class PaymentCallback(private val system: ZarinpalPaymentSystem) : d {
        override fun onCallbackResultPaymentRequest(statusCode: Int, authority: String?, uri: Uri?, intent: Intent?) {
            // Only status 100 starts the gateway intent and marks goneToPay. Every other status
            // posts a canceled result.
            if (statusCode == 100) {
                Log.d(system.tag, "pay: auth $authority")
                Log.d(system.tag, "pay: uri $uri")
                Log.d(system.tag, "pay: intent ${intent?.data}")
                system.goneToPay = true
                system.activity.startActivity(intent)
            } else {
                Log.d(system.tag, "startPayment Failure")
                system.resultLiveData.setValue(
                    PaymentSystem.PaymentResult(
                        canceled = true
                    )
                )
            }
        }}
}
