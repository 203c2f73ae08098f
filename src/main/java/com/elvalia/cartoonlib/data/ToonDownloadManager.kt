/*
 * Builds the cartoon library's networking stack on first use: one OkHttpClient feeds a Retrofit
 * builder, and both are handed to two download controllers. Each piece is a Kotlin lazy, so
 * nothing is created until a controller's value is read, and later reads reuse the same objects.
 */
package com.elvalia.cartoonlib.data

import android.content.Context
import com.elvalia.cartoonlib.data.cartoon.CartoonDataSource
import com.elvalia.cartoonlib.data.toonart.ToonArtClient
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import com.elvalia.web2applib.remote.RemoteModule
import retrofit2.Retrofit

class ToonDownloadManager(appContext: Context) {

    private val remoteModule: Lazy<RemoteModule> = lazy {
        RemoteModule()
    }

    private val okHttpClient: Lazy<OkHttpClient> = lazy {
        remoteModule.value
        // All four timeouts are 60 seconds; the pool keeps up to 3 idle connections alive for 30
        // seconds.
        val unit = TimeUnit.SECONDS
        return@lazy OkHttpClient.Builder()
            .callTimeout(60L, unit)
            .connectTimeout(60L, unit)
            .readTimeout(60L, unit)
            .writeTimeout(60L, unit)
            .connectionPool(ConnectionPool(3, 30L, unit))
            .build()
    }

    private val retrofitBuilder: Lazy<Retrofit.Builder> = lazy {
        remoteModule.value
        val client = okHttpClient.value
        val builder = Retrofit.Builder()
        builder.addConverterFactory(ConverterFactory.create())
        // newBuilder() yields a client that shares this client's pool and settings; no base URL is
        // set here, so a caller must add one before build().
        builder.client(client.newBuilder().build())
        return@lazy builder
    }

    val toonArtController: Lazy<ToonArtClient> = lazy {
        return@lazy ToonArtClient(
            appContext = appContext,
            retrofitBuilder = retrofitBuilder.value,
            okHttpClient = okHttpClient.value
        )
    }

    val cartoonController: Lazy<CartoonDataSource> = lazy {
        return@lazy CartoonDataSource(
            appContext = appContext,
            retrofitBuilder = retrofitBuilder.value,
            okHttpClient = okHttpClient.value
        )
    }

    companion object {
        var instance: ToonDownloadManager? = null
    }
}
