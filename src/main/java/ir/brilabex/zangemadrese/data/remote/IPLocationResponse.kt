/*
 * Adds a country code and a timestamp to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

class IPLocationResponse : BaseResponse() {
    var countryCode: String? = null
    /** Server time in seconds. */
    var timestamp: Long = 0
}
