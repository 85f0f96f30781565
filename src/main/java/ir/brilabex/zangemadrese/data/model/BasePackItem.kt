package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/**
 * A lesson pack: a language pack of a level, or the lessons of a class; productID is its sku when
 * it has one (see StoreViewModel.isPurchased).
 */
open class BasePackItem(
    var productID: String? = null,
    var isLanguagePack: Boolean = false,
    var level: Int = 0,
    var whichClass: Int = 0,
    var title: String = "",
) : Serializable
