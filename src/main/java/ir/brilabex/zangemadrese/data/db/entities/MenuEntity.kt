/*
 * The class is Serializable, so a row can be passed in an Intent or Bundle. The aliases below all
 * read catId, and title turns a null name into "".
 */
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
) : java.io.Serializable {
    // Other names that callers read: the category id is also the id of its class and sub-menu.
    val id get() = catId
    val classId get() = catId
    val subId get() = catId
    val classCode get() = catId
    val title: String get() = name ?: ""
    val sortOrder get() = sort
}
