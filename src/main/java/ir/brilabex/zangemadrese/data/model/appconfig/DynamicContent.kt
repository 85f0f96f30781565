/*
 * Gson model for a column's optional dynamic content: a type string and a nullable list of images,
 * each tied to an integer target.
 */
package ir.brilabex.zangemadrese.data.model.appconfig

import com.google.gson.annotations.SerializedName

data class DynamicContent(
    @SerializedName("type")
    val type: String,
    @SerializedName("class_images")
    var classImages: List<ClassImage>?
) {
    data class ClassImage(
        @SerializedName("target")
        val target: Int,
        @SerializedName("image")
        val image: String
    )
}
