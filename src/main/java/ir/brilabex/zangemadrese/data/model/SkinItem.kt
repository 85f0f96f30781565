package ir.brilabex.zangemadrese.data.model

/** A colour theme of the app. */
data class SkinItem(val id: Long, val primaryColor: Int)
