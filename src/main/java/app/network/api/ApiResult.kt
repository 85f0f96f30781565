/*
 * Sealed outcome of an API call: either returned data or the thrown exception.
 */
package app.network.api

internal sealed class ApiResult<out Result> {

    data class Success<Result>(val data: Result) : ApiResult<Result>()

    data class Failure(val exception: Exception) : ApiResult<Nothing>()

}
