package app.push.meta

import com.google.gson.annotations.SerializedName
import app.push.types.NotificationStyle

@Suppress("unused")
data class BigStyleMeta(
    @SerializedName("type") private val type: NotificationStyle?,
    @SerializedName("picture") private val picture: String?
) {
    /**
     * Null when "type" is missing or names no NotificationStyle constant.
     */
    fun getStyle(): NotificationStyle? {
        return type
    }

    fun getPicture(): String? {
        return picture
    }
}

/** The expanded style, as callers read it. */
val BigStyleMeta.style: NotificationStyle?
    get() = getStyle()

/** The picture URL of a BIG_PICTURE style, as callers read it. */
val BigStyleMeta.picture: String?
    get() = getPicture()
