/*
 * Adds whether an update exists, the new version and the update message to the common response
 * fields.
 */
package ir.brilabex.zangemadrese.data.remote

class AppUpdateResponse : BaseResponse() {
    var hasupdate: Boolean = false
    var newversion: String? = null
    var updatemessage: String? = null
}
