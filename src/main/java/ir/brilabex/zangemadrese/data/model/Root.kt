package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A category of contents or a menu entry. */
data class Root(
    val categoryId: String = "",
    val name: String = "",
    val sortOrder: Int = 0,
    val sku: String? = null,
    val image: String = "",
    val description: String = "",
    /** How many contents the category holds. */
    val contentCount: Int = 0
) : Serializable
