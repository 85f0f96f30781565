/*
 * The products list starts empty and is filled after construction; the token can also be set
 * later.
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A section of the store: the products of one group (title), with the group's token. */
class StoreSection @JvmOverloads constructor(val title: String, var token: String? = null) : Serializable {
    val products: MutableList<RemoteProduct> = mutableListOf()
}
