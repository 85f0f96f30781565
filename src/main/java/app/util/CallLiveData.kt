/*
 * Wraps one Retrofit call as LiveData that receives a single Result. The object is itself the
 * call's callback. Sending waits for the first active observer unless start is set.
 */
package app.util

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The answer of a Retrofit call as LiveData: Result.success with the body, or Result.failure with
 * the I/O error or, for an error status or an empty body, an HttpException. With start the call
 * is sent at once, whether or not anything observes it; otherwise when it is first observed.
 */
fun <T> Call<T>.asLiveData(start: Boolean): LiveData<Result<T>> = CallLiveData(this, start)

class CallLiveData<T>(private val call: Call<T>, start: Boolean) : LiveData<Result<T>>(), Callback<T> {
    // A Call can be enqueued only once. This flag stops a later onActive, after observers leave
    // and return, from enqueueing again.
    private val sent = AtomicBoolean(false)

    init {
        if (start) send()
    }

    override fun onActive() = send()

    private fun send() {
        if (sent.compareAndSet(false, true)) call.enqueue(this)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // A successful status with a null body, such as 204, also becomes an HttpException.
        postValue(if (response.isSuccessful && body != null) Result.success(body) else Result.failure(HttpException(response)))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = postValue(Result.failure(t))
}
