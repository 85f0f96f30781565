package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A book or language pack shown as a cover to pick (BookGridAdapter, BookTypeAdapter). */
data class BookItem(
    val title: String,
    val image: String?,
    val isLanguagePack: Boolean = false,
) : Serializable
