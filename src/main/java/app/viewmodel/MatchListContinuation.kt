/*
 * Streams a Loading state as LiveData, then either the match list or an Error state.
 */
package app.viewmodel

import androidx.lifecycle.liveData
import app.core2.Resource
import app.core2.ResourceStatus
import ir.brilabex.zangemadrese.data.remote.BaseResponse

fun MatchListViewModel.getMatches(listType: Int) = liveData {
    emit(Resource<BaseResponse>(ResourceStatus.Loading))

    try {
        // Type 0 fetches the user's own matches with the stored token, and any other type is
        // passed to the list endpoint.
        if (listType == 0) {
            emit(Resource.success(apiService.getUserMatches(preferences.getString("token", "")!!)))
        } else {
            emit(Resource.success(apiService.getMatches(listType)))
        }
    } catch (e: Throwable) {
        emit(Resource<BaseResponse>(ResourceStatus.Error, null, e.message ?: "Error"))
    }
}
