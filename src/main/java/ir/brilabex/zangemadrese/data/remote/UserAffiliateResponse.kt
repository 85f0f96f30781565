/*
 * Adds the affiliate fields to the common response: the ref id and name, and the user's affiliate
 * count, id and message.
 */
package ir.brilabex.zangemadrese.data.remote

class UserAffiliateResponse : BaseResponse() {
    var refid: String? = null
    var refname: String? = null
    var userafficount: Int = 0
    var useraffid: String? = null
    var affmessage: String? = null
}
