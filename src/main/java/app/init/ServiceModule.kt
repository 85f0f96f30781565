/*
 * Builds the Retrofit ApiService on first use; init does nothing. Reading apiService triggers
 * retrofit, which in turn triggers preferences, which casts the AppPreferences registry entry.
 * AppPreferences must therefore be registered and initialized before apiService is first read. The
 * base URL is read only once, so later changes to "base-url" are not picked up by this instance.
 */
package app.init

import android.app.Application
import android.util.Log
import app.remote.api.ApiService
import appagent.AppAgents
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import kit.core.base.module.Module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ServiceModule : Module {

    override fun init(application: Application) {
    }

    private val preferences by lazy {
        AppAgents.instance.let { connector ->
            connector.registry.agents[AppPreferences::class.java.name]
        } as AppPreferences
    }

    private val retrofit by lazy {
        Retrofit.Builder().apply {
            val gsonBuilder = GsonBuilder()
            // Lenient Gson accepts JSON that strict parsing would reject.
            gsonBuilder.setLenient()
            addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            // The "base-url" setting points the app at another server, such as a local one for tests.
            baseUrl(preferences.preferences.getString("base-url", null) ?: "http://webservice.example/api/")
            // Reads and writes time out after 30 seconds. The interceptor only logs each request
            // URL and passes the request on unchanged.
            client(OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Log.d("WebserviceModule", "intercept: ${chain.request().url}")
                    chain.proceed(chain.request())
                }
                .build()
            )
        }.build()
    }

    val apiService by lazy {
        retrofit.create(ApiService::class.java)
    }

}
