/*
 * Builds the networking stack on first use through a chain of lazy holders. Reading
 * remoteController forces retrofitBuilder, which forces okHttpClient, which first creates
 * RemoteModule. Each holder is built once and then shared.
 */
package com.elvalia.web2applib.remote

import pro.AppProChecker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiManager {

    val remoteModule = lazy {
        RemoteModule()
    }

    val okHttpClient = lazy {
        with(remoteModule.value) {

            val httpClient = OkHttpClient.Builder().apply {

                // Each limit is 60 seconds, and callTimeout caps the whole call, including
                // redirects and retries.
                callTimeout(60, TimeUnit.SECONDS)
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)

                addInterceptor(HttpLoggingInterceptor().apply {
                    // Request and response bodies are logged only when the debug flag is set.
                    level = if (AppProChecker.appConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                })

            }.build()

            httpClient
        }
    }

    val retrofitBuilder = lazy {
        with(remoteModule.value) {

            Retrofit.Builder().apply {
                addConverterFactory(GsonConverterFactory.create())
                // newBuilder keeps the shared client's connection pool and dispatcher.
                client(okHttpClient.value.newBuilder().build())
            }

        }

    }

    val remoteController = lazy {
        RemoteController(retrofitBuilder.value, okHttpClient.value)
    }

    companion object {
        var instance: ApiManager? = null
    }
}
