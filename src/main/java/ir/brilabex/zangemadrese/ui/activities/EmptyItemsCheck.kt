/*
 * Treats a content response as empty when its items list is null or holds no elements.
 */
package ir.brilabex.zangemadrese.ui.activities

import ir.brilabex.zangemadrese.data.remote.ContentResponse

object EmptyItemsCheck : (ContentResponse) -> Boolean {
    override fun invoke(response: ContentResponse): Boolean {
        return response.items.isNullOrEmpty()
    }
}
