/*
 * Holds a product parsed by Gson and presents it to purchasing code through IPurchasingItem. The
 * price and SKU getters are computed from offer, which is set outside the constructor. With offer
 * null, iPrice is the plain price, iOldPrice is 0 and sku is the name. Assigning offer switches
 * all three to offer-based values.
 */
package ir.brilabex.zangemadrese.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemoteProduct(
    @SerializedName("producttoken") val productToken: String,
    @SerializedName("name") val name: String,
    @SerializedName("price") var price: Int,
    @SerializedName("imageurl") val imageUrl: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("description") val description: String,
    @SerializedName("groupname") val groupName: String,
    @SerializedName("grouptoken") val groupToken: String,
    @SerializedName("isfeatured") val isFeatured: Int,
    @SerializedName("offertoken") val offerToken: String,
    @SerializedName("menuid") val menuId: String,
    @SerializedName("sekke") val sekke: Int,
    @SerializedName("ismultipurchase") val ismultipurchase: Int
) : IPurchasingItem, Serializable {
    override val iIsOffer: Boolean
        get() = offer != null
    /**
     * With an offer, the undiscounted price becomes the old price. For example, price 5000 gives
     * iOldPrice 5000 while iPrice comes from offer.newPrice(5000). Without an offer it is 0.
     */
    override val iOldPrice: Long
        get() = if (offer == null) 0 else price.toLong()
    override val iPrice: Long
        get() = if (offer == null) price.toLong() else offer!!.newPrice(price).toLong()
    override val iTitle: String
        get() = description
    override val iDescription: String
        get() = description
    override val iGroupName: String
        get() = groupName
    override val iIconUrl: String
        get() = iconUrl
    override val iImageUrl: String
        get() = imageUrl
    override val iOffer: Offer?
        get() = offer
    override val iToken: String
        get() = productToken
    override val iCoins: Int
        get() = sekke

    /**
     * When an offer is set, offer.newSku(name) takes the place of name, so the same product can
     * carry a different SKU.
     */
    override val sku: String
        get() = if (offer == null) name else offer!!.newSku(name)

    var oldPrice: Int = 0
    var offer: Offer? = null
    var isPurchased: Boolean = false


    val isOffer: Boolean
        get() = offer != null
}
