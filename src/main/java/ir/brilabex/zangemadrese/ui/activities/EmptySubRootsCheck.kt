/*
 * Treats a menu response as empty when its sub-root list is null or holds no elements.
 */
package ir.brilabex.zangemadrese.ui.activities

import ir.brilabex.zangemadrese.data.remote.MenuResponse

object EmptySubRootsCheck : (MenuResponse) -> Boolean {
    override fun invoke(response: MenuResponse): Boolean {
        return response.subRoots.isNullOrEmpty()
    }
}
