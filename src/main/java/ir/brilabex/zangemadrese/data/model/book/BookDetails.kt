/*
 * Holds a book's full record as Gson parses it from the JSON keys named in the annotations, and
 * presents it as an IPurchasingItem so purchase code can handle it like any other item. The
 * interface members map onto fields: the price widened to Long, name as title, id as token and the
 * "sku" key as the SKU. Coins, description, group name, offer and old price are fixed to zero,
 * null or false, and isBookModel reports true.
 */
package ir.brilabex.zangemadrese.data.model.book

import com.google.gson.annotations.SerializedName
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.data.model.Offer
import java.io.Serializable

data class BookDetails(
        @SerializedName("createdate")
        val createdate: String,
        @SerializedName("filesize")
        val filesize: String,
        @SerializedName("fileurl")
        val fileurl: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("isfeatured")
        val isfeatured: String,
        @SerializedName("likecount")
        val likecount: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("summery")
        val summary: String,
        @SerializedName("pagecount")
        val pagecount: String,
        @SerializedName("price")
        val price: Int,
        @SerializedName("printedprice")
        val printedprice: String,
        @SerializedName("promote")
        val promote: String,
        @SerializedName("promoteprice")
        val promoteprice: String,
        @SerializedName("publishdate")
        val publishdate: String,
        @SerializedName("publisher")
        val publisher: String,
        @SerializedName("sku")
        val marketSKU: String,
        @SerializedName("translator")
        val translator: String,
        @SerializedName("viewcount")
        val viewcount: String,
        @SerializedName("writer")
        val writer: String,
        @SerializedName("isPhysical")
        val isPhysical: String,
        @SerializedName("demofileurl")
        val demoFileUrl: String?,
        @SerializedName("files")
        val files: List<String>
) : Serializable, IPurchasingItem {
    // True only when fileurl ends with lowercase ".pdf": "a.PDF", or a URL with a query string
    // after ".pdf", gives false.
    val isPdf get() = fileurl.endsWith(".pdf")

    // The JSON key "sku" is stored in marketSKU, and this getter returns it under the interface's
    // name.
    override val sku: String
        get() = marketSKU
    // Plain widening with no scaling, so 25000 becomes 25000L.
    override val iPrice: Long
        get() = price.toLong()
    override val iTitle: String
        get() = name
    override val iToken: String
        get() = id
    // A book carries no coins, offer or old price, so these members return constants rather than
    // fields.
    override val iCoins: Int
        get() = 0
    override val iDescription: String?
        get() = null
    override val iGroupName: String?
        get() = null
    override val iIsOffer: Boolean
        get() = false
    override val iOffer: Offer?
        get() = null
    override val iOldPrice: Long
        get() = 0

    // Lets code that holds only an IPurchasingItem tell that it is a book.
    override fun isBookModel() = true
}
