package app.init

import android.app.Application
import android.util.Log
import app.remote.api.ApiService
import okhttp3.OkHttpClient
import p.a.b.b.b
import q.a0
import java.util.concurrent.TimeUnit

class ServiceModule : b {

    override fun a(application: Application) {
    }

    private val preferences by lazy {
        p.a.a.a.a.e.a().let { connector ->
            connector.c().a(AppPreferences::class.java.name)
        } as AppPreferences
    }

    private val retrofit by lazy {
        a0.b().apply {
            val gsonBuilder = i.f.e.l_2()
            gsonBuilder.b()
            a(q.f0.a.a.c(gsonBuilder.a()))
            b("http://webservice.example/api/")
            d(OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Log.d("WebserviceModule", "intercept: ${chain.request().url}")
                    chain.proceed(chain.request())
                }
                .build()
            )
        }.c()
    }

    val apiService by lazy {
        retrofit.b(ApiService::class.java)
    }

}
