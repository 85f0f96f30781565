/*
 * status defaults to false, so a response that lacks it counts as failed. isOk and isResultOK both
 * read only the top-level status, never the status inside singleResult.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.User
import java.io.Serializable

/**
 * What every answer of the server carries: whether the call succeeded, its code and message, the
 * same three for the single result, and the user that profile answers hold.
 */
open class BaseResponse : Serializable {
    var status: Boolean = false
    var statusCode: Int = 0
    var statusMessage: String? = null
    var singleResult: Result? = null
    var user: User? = null

    fun isOk(): Boolean = status

    val isResultOK: Boolean
        get() = status

    class Result(
        var status: Boolean = false,
        var statusCode: Int = 0,
        var statusMessage: String? = null
    ) : Serializable
}
