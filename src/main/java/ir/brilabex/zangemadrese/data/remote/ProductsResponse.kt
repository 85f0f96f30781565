/*
 * Adds a nullable list of products to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.RemoteProduct

class ProductsResponse : BaseResponse() {
    var products: List<RemoteProduct>? = null
}
