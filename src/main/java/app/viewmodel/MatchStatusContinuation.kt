/*
 * Streams Loading, then this view model's match status fetched with the stored token, or an Error
 * carrying the exception message.
 */
package app.viewmodel

import androidx.lifecycle.liveData
import app.core2.Resource
import app.core2.ResourceStatus
import ir.brilabex.zangemadrese.data.remote.BaseResponse

fun MatchDetailsViewModel.getMatchStatus() = liveData {
    emit(Resource<BaseResponse>(ResourceStatus.Loading))

    try {

        val token = preferences.getString("token", "")!!
        emit(Resource.success(apiService.getMatchStatus(token, matchId)))
    } catch (e: Throwable) {
        // Uses the text Error when the exception has no message.
        emit(Resource<BaseResponse>(ResourceStatus.Error, null, e.message ?: "Error"))
    }
}
