/*
 * Lets a purchase flow read price, title, sku and offer from any implementer in the same way. Icon
 * and image default to null, and isBookModel defaults to false, unless an implementer overrides
 * them.
 */
package ir.brilabex.zangemadrese.data.model

/** Anything that can be bought: a product, a book or a match. */
interface IPurchasingItem {
    val sku: String
    val iPrice: Long
    val iOldPrice: Long
    val iTitle: String
    val iDescription: String?
    val iGroupName: String?
    val iIconUrl: String?
        get() = null
    val iImageUrl: String?
        get() = null
    val iIsOffer: Boolean
    val iOffer: Offer?
    val iToken: String
    val iCoins: Int

    fun isBookModel(): Boolean = false
}
