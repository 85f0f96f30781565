package ir.brilabex.zangemadrese.data.db.entities

/**
 * A row of the menu cache (table menu_items): a category id, the menu (folder) it belongs to, its
 * title, image, sort order and sku.
 */
data class MenuEntity(
    @JvmField val catId: String,
    @JvmField val folder: String?,
    @JvmField val name: String?,
    @JvmField val image: String?,
    @JvmField val sort: Int,
    @JvmField val sku: String?
)
