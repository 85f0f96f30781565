/*
 * Holds one quiz question as Gson maps it from JSON, with every field kept as a string. It is
 * Serializable, so it can be handed on as a whole.
 */
package ir.brilabex.zangemadrese.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionModel(
    @SerializedName("questionid")
    val questionid: String,
    @SerializedName("qtext")
    val qtext: String,
    @SerializedName("qfileurl")
    val fileUrl: String,
    @SerializedName("qimageurl")
    val imageUrl: String,
    @SerializedName("falsebonus")
    val falsebonus: String,
    @SerializedName("truebonus")
    val truebonus: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("lastupdate")
    val lastupdate: String
) : Serializable {
    /**
     * Any non-empty address counts as present media, and an empty one means none.
     */
    val hasImage: Boolean get() = imageUrl.length > 0
    val hasSound: Boolean get() = fileUrl.length > 0
}
