package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A discount of percent on a product, and the voucher code that gave it, if any. */
data class Offer(val percent: Int, val code: String? = null) : Serializable {

    fun newPrice(price: Int): Int = price * (100 - percent) / 100

    fun newSku(sku: String): String = "$sku-$percent"
}
