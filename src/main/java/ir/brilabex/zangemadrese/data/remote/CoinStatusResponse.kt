/*
 * Adds a nullable list of coin statuses to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.CoinStatus

class CoinStatusResponse : BaseResponse() {
    var statuses: List<CoinStatus>? = null
}
