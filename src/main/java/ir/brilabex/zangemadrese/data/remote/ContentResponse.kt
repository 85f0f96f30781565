/*
 * Adds a list of contents and a list of categories to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.Root

class ContentResponse : BaseResponse() {
    var items: List<RemoteContent>? = null
    var roots: List<Root>? = null
}
