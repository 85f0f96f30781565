/*
 * Holds one content item that Gson builds from the server JSON keys named in the annotations.
 * title, likeCount and viewCount are var and can be changed after parsing, and Serializable lets
 * an item be stored or passed whole.
 */
package ir.brilabex.zangemadrese.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemoteContent(
    @SerializedName("contenetid") val contentId: String,
    @SerializedName("title") var title: String,
    @SerializedName("description") val description: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("pubdate") val pubDate: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("link_url") val linkUrl: String,
    @SerializedName("rate") val rate: String,
    @SerializedName("commentcount") val commentCount: String,
    @SerializedName("likecount") var likeCount: Int,
    @SerializedName("viewcount") var viewCount: Int,
    @SerializedName("file_url") val fileUrl: String
) : Serializable {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, copy and
     * toString.
     */
    var type: String? = null
}
