/*
 * Adds a nullable list of match invoices to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.match.MatchFaktor

class MatchFaktorResponse : BaseResponse() {
    var faktors: List<MatchFaktor>? = null
}
