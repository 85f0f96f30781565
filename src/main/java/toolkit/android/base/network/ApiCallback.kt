/*
 * Turns a Retrofit callback into a single ApiResponseEvent pushed into a LiveData that observers
 * read.
 */
package toolkit.android.base.network

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Delivers a request's outcome into liveData as an ApiResponseEvent: the body of a successful
 * response, else the error. With post the event is posted, else set (callbacks arrive on the main
 * thread).
 */
class ApiCallback<T>(private val post: Boolean, private val liveData: MutableLiveData<ApiResponseEvent<T>>) : Callback<T> {
    /**
     * A non-2xx response has a null body, so a 404, for example, gives data null with an
     * HttpException that holds the code; a 2xx with no body gives null for both.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) =
        deliver(ApiResponseEvent(response.body(), if (response.isSuccessful) null else HttpException(response)))

    override fun onFailure(call: Call<T>, t: Throwable) = deliver(ApiResponseEvent(null, t))

    private fun deliver(event: ApiResponseEvent<T>) {
        if (post) liveData.postValue(event) else liveData.value = event
    }
}
