package ir.brilabex.zangemadrese.data.model

import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

class QuestionModel(
    @b("questionid")
    val questionid: String,
    @b("qtext")
    val qtext: String,
    @b("qfileurl")
    val fileUrl: String,
    @b("qimageurl")
    val imageUrl: String,
    @b("falsebonus")
    val falsebonus: String,
    @b("truebonus")
    val truebonus: String,
    @b("token")
    val token: String,
    @b("lastupdate")
    val lastupdate: String
) : Serializable {
    /**
     * An empty URL means no attachment. hasImage and hasSound are recomputed on every read.
     */
    val hasImage: Boolean get() = imageUrl.length > 0
    val hasSound: Boolean get() = fileUrl.length > 0
}
