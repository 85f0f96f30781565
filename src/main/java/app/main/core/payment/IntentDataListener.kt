/*
 * Depends on the system having stored "product" and "faktor-token" in its params before the user
 * went to the gate; both casts throw otherwise.
 */
package app.main.core.payment

import app.viewmodel.StoreViewModel
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener
import com.zarinpal.ewallets.purchase.PaymentRequest
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem

/**
 * Receives the Zarinpal gate's verification of the payment that [system] started (the SDK's
 * verification callback): a verified payment confirms the invoice with its reference id and is
 * posted as paid; any other answer is posted as canceled.
 */
class IntentDataListener(
    private val system: ZarinpalPaymentSystem,
    private val storeViewModel: StoreViewModel,
) : OnCallbackVerificationPaymentListener {
    override fun onCallbackResultVerificationPayment(isPaymentSuccess: Boolean, refID: String?, paymentRequest: PaymentRequest?) {
        if (isPaymentSuccess) {
            val product = system.params["product"] as IPurchasingItem
            val faktorToken = system.params["faktor-token"] as String
            // A null refID becomes an empty string: e.g. a success with refID null still confirms
            // with "" and posts authKey "", which PaymentResult counts as success because authKey
            // is non-null.
            storeViewModel.confirmFaktorSuccess(faktorToken, product, refID.orEmpty(), true, null, system.activity)
            system.resultLiveData.value = PaymentSystem.PaymentResult(authKey = refID.orEmpty())
        } else {
            // No msg is attached to this result.
            system.resultLiveData.value = PaymentSystem.PaymentResult(canceled = true)
        }
    }
}
