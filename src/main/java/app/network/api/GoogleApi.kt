/*
 * Retrofit contract that POSTs to info/{token} with details, sending the token as Authorization
 * header and path, decoded into GetTopicsResponse.
 */
package app.network.api

import app.network.topics.GetTopicsResponse
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface GoogleApi {

    @POST("info/{token}?details=true")
    suspend fun fetchTopics(
        @Header("Authorization") token: String,
        @Path("token") path: String
    ): GetTopicsResponse

}
