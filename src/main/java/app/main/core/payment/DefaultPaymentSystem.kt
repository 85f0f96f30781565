/*
 * The market purchase runs inside the invoice observer, so nothing reaches the market until the
 * server has issued a faktor token. The voucher case is tested before buying: e.g. an offer with
 * percent 100 skips MarketBilling and confirms with an empty purchase token, while percent 50 or
 * no offer goes to the market.
 */
package app.main.core.payment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.StoreViewModel
import billing.MarketBilling
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

/**
 * Pays through the market's in-app billing: asks the server for an invoice, buys the product's sku
 * from the market with it, and on a paid answer confirms the invoice with the purchase token (a
 * full voucher needs no market purchase).
 * Every outcome is posted to [paymentResult]; an unpaid answer is posted as canceled.
 */
class DefaultPaymentSystem(val activity: BaseActivity) : PaymentSystem {

    /**
     * One LiveData per instance, exposed read-only through paymentResult; every startPayment posts
     * into it, so a later purchase overwrites the earlier outcome.
     */
    private val resultLiveData = MutableLiveData<PaymentSystem.PaymentResult>()

    override fun startPayment(newParams: Map<String, Any?>) {
        // The cast throws if "product" is missing or is not an IPurchasingItem.
        val product = newParams["product"] as IPurchasingItem
        val model = activity.viewModelProvider.get(StoreViewModel::class.java)
        // Observed with the activity as lifecycle owner, so the observer stops with it; setting
        // value from this callback happens on the main thread, as LiveData requires.
        model.requestPurchase(product, false, activity).observe(activity) { invoice ->
            invoice.onFailure { error ->
                resultLiveData.value = PaymentSystem.PaymentResult(canceled = true, msg = error)
            }.onSuccess { faktorToken ->
                // A full voucher pays the invoice on the server (usevocher), with no market purchase.
                val purchaseToken = if (product.iOffer?.percent == 100) null else MarketBilling.purchase(product.sku, faktorToken)
                if (product.iOffer?.percent == 100) {
                    // The !! holds here: percent can equal 100 only when iOffer is non-null.
                    model.confirmFaktorSuccess(faktorToken, product, "", true, "100vocher-" + product.iOffer!!.code, activity)
                    resultLiveData.value = PaymentSystem.PaymentResult(immediatePaid = true, authKey = "100vocher")
                } else if (purchaseToken == null) {
                    // No token means the market purchase did not complete; this canceled result
                    // carries no msg.
                    resultLiveData.value = PaymentSystem.PaymentResult(canceled = true)
                } else {
                    model.confirmFaktorSuccess(faktorToken, product, purchaseToken, false, null, activity)
                    // authKey alone makes success true in PaymentResult.
                    resultLiveData.value = PaymentSystem.PaymentResult(authKey = purchaseToken)
                }
            }
        }
    }

    override fun paymentResult(): LiveData<PaymentSystem.PaymentResult> = resultLiveData

    /**
     * These stay empty because the market purchase hands its token back directly.
     */
    override fun onNewIntent(intent: Intent?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroy() {}
}
