/*
 * Computes the discounted price of a product and the sku of its discounted form.
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/**
 * A discount of percent on a product, and the voucher code that gave it ("" for a store offer: an
 * invoice applies the code of every offer).
 */
data class Offer @JvmOverloads constructor(val percent: Int, val code: String? = "") : Serializable {

    /**
     * Integer division truncates the result: 25 percent off 999 gives 999 * 75 / 100 = 749.
     */
    fun newPrice(price: Int): Int = price * (100 - percent) / 100

    /**
     * For example, sku "book" at 20 percent gives "book-20".
     */
    fun newSku(sku: String): String = "$sku-$percent"
}
