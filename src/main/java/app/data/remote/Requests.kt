package app.data.remote

import androidx.lifecycle.LiveData
import app.util.asLiveData
import retrofit2.Call

/**
 * Sends [call] (at once when [start] is set, else when first observed) and returns its outcome as
 * LiveData; callers that only need the request sent may ignore it.
 */
fun <T> enqueueRequest(call: Call<T>, start: Boolean): LiveData<Result<T>> = call.asLiveData(start)
