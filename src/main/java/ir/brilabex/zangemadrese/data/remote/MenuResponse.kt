/*
 * Adds a nullable list of sub-roots to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.Root

class MenuResponse : BaseResponse() {
    var subRoots: List<Root>? = null
}
