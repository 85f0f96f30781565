/*
 * Reports a content response as empty when its items list is null or has no elements.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.data.remote.ContentResponse

object EmptyItemsCheck : (ContentResponse) -> Boolean {
    override fun invoke(contentResponse: ContentResponse): Boolean {
        return contentResponse.items.isNullOrEmpty()
    }
}
