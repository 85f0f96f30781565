package billing

/**
 * Stand-in for the market's (Cafe Bazaar's) in-app billing service, which can't be reached here:
 * every purchase answers unpaid, as if the user canceled it, unless a test itself calls
 * [answerPaid].
 */
object MarketBilling {

    @Volatile
    private var paidToken: String? = null

    /** For tests only: the next purchases answer paid with [purchaseToken]; null: unpaid again. */
    @JvmStatic
    fun answerPaid(purchaseToken: String?) {
        paidToken = purchaseToken
    }

    /** Buys [sku] for the invoice [payload]: the purchase token when paid, null when not. */
    @JvmStatic
    fun purchase(sku: String, payload: String): String? = paidToken
}
