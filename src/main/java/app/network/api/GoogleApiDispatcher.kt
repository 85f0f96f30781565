package app.network.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal object GoogleApiDispatcher {

    private val api: GoogleApi

    init {
        // Connect and read each time out after 30 s. A slower server makes the call end in
        // Failure.
        val client = OkHttpClient()
            .newBuilder()
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .build()
        val retrofit = Retrofit.Builder().run {

            baseUrl("https://iid.googleapis.com/iid/")
            addConverterFactory(GsonConverterFactory.create())

            client(client)

            build()
        }
        api = retrofit.create(GoogleApi::class.java)
    }

    /**
     * Any Exception thrown by the call becomes Failure. That includes non-2xx HttpException and IO
     * errors; a coroutine CancellationException goes on to the caller.
     */
    suspend fun <Result> dispatch(block: suspend GoogleApi.() -> Result): ApiResult<Result> {
        return try {
            ApiResult.Success(api.block())
        } catch (error: kotlinx.coroutines.CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(error)
        }
    }

}
