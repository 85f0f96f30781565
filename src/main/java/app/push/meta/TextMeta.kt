package app.push.meta

import android.graphics.Color
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class TextMeta(@SerializedName("text") private val text: String?, @SerializedName("color") private val colorStr: String?) {
    fun getText(): String? {
        return text
    }

    /**
     * Null when the color is missing or in a format Color.parseColor rejects, e.g. not "#RRGGBB".
     */
    fun getColor(): Int? {
        return try {
            Color.parseColor(colorStr)
        } catch (e: Exception) {
            null
        }
    }
}

/** The text, as callers read it. */
val TextMeta.text: String?
    get() = getText()

/** The parsed colour, or null (see [TextMeta.getColor]). */
val TextMeta.color: Int?
    get() = getColor()
