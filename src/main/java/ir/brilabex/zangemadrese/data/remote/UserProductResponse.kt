/*
 * Adds the invoice result of a product purchase to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.UserProductResult

class UserProductResponse : BaseResponse() {
    var result: UserProductResult? = null
}
