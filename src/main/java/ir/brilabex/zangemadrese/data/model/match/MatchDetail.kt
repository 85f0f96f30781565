/*
 * Lets a match go through the same purchase flow as other items. Its price is its coin cost. It
 * has no old price, offer or group, and its id serves as its token.
 */
package ir.brilabex.zangemadrese.data.model.match

import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.data.model.Offer
import java.io.Serializable

/** A match: its dates (in seconds, and as Persian dates), messages and price in coins. */
class MatchDetail(
    var id: String? = null,
    var name: String = "",
    var image: String = "",
    var description: String = "",
    var startdate: Long = 0,
    var enddate: Long = 0,
    var startdateshamsi: String = "",
    var enddateshamsi: String = "",
    var startmessage: String = "",
    var endmessage: String = "",
    var sekke: Int = 0
) : IPurchasingItem, Serializable {
    /**
     * A null id gives the sku "azmoon-null", while iToken becomes "".
     */
    override val sku: String get() = "azmoon-$id"
    /**
     * Price and coins both come from sekke, so a match costing 50 coins has iPrice 50 and iCoins
     * 50.
     */
    override val iPrice: Long get() = sekke.toLong()
    override val iOldPrice: Long get() = 0
    override val iTitle: String get() = name
    override val iDescription: String? get() = description
    override val iGroupName: String? get() = null
    override val iIsOffer: Boolean get() = false
    override val iOffer: Offer? get() = null
    override val iToken: String get() = id ?: ""
    override val iCoins: Int get() = sekke
}
