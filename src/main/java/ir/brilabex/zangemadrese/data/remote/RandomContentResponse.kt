/*
 * Adds a nullable list of contents to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.RemoteContent

class RandomContentResponse : BaseResponse() {
    var contents: List<RemoteContent>? = null
}
