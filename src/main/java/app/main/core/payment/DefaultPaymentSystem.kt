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
 * from the market with it, and on a paid answer confirms the invoice with the purchase token.
 * Every outcome is posted to [paymentResult]; an unpaid answer is posted as canceled.
 */
class DefaultPaymentSystem(val activity: BaseActivity) : PaymentSystem {

    private val resultLiveData = MutableLiveData<PaymentSystem.PaymentResult>()

    override fun startPayment(newParams: Map<String, Any?>) {
        val product = newParams["product"] as IPurchasingItem
        val model = activity.viewModelProvider.get(StoreViewModel::class.java)
        model.requestPurchase(product, false, activity).observe(activity) { invoice ->
            invoice.onFailure { error ->
                resultLiveData.value = PaymentSystem.PaymentResult(canceled = true, msg = error)
            }.onSuccess { faktorToken ->
                val purchaseToken = MarketBilling.purchase(product.sku, faktorToken)
                if (purchaseToken == null) {
                    resultLiveData.value = PaymentSystem.PaymentResult(canceled = true)
                } else {
                    model.confirmFaktorSuccess(faktorToken, product, purchaseToken, false, null, activity)
                    resultLiveData.value = PaymentSystem.PaymentResult(authKey = purchaseToken)
                }
            }
        }
    }

    override fun paymentResult(): LiveData<PaymentSystem.PaymentResult> = resultLiveData

    override fun onNewIntent(intent: Intent?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroy() {}
}
