/*
 * A lighter book record parsed from a subset of BookDetails' JSON keys, with viewcount held as an
 * Int here. from builds one out of a BookDetails and then copies the SKU across.
 */
package ir.brilabex.zangemadrese.data.model.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookModel(
    @SerializedName("createdate")
    val createdate: String,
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
    @SerializedName("viewcount")
    val viewcount: Int,
    @SerializedName("writer")
    val writer: String,
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    var sku: String = ""

    companion object {
        fun from(book: BookDetails): BookModel {
            val model = BookModel(
                book.createdate, book.id, book.image, book.isfeatured,
                book.likecount, book.name, book.viewcount.toInt(), book.writer
            )
            // Set after construction because sku is not a constructor parameter.
            model.sku = book.sku

            return model
        }
    }
}
