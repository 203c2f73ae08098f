/*
 * Builds a single shared StickerService for the module. The Retrofit instance is created once,
 * when the object first initialises. It uses Gson for JSON bodies and RxJava2 adapters, so calls
 * return Single.
 */
package com.elvalia.stickerlibdata.data.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceProvider {

    const val API_URL = "https://cdn.example/evnorix/v2/"
    /**
     * The collection data source appends this to apiUrl, followed by the folder name and
     * "<id>.json".
     */
    const val API_DIRECTORY_COLLECTIONS = "collection/"

    /**
     * The base URL requests go to: API_URL unless the system property "stickerlibdata.apiUrl" names
     * another (the tests' local server).
     */
    val apiUrl: String
        get() = System.getProperty("stickerlibdata.apiUrl") ?: API_URL

    private val okhttpBuilder = OkHttpClient.Builder()

    private val stickerServiceBuilder = Retrofit.Builder().run {
        client(okhttpBuilder.build())
        addConverterFactory(GsonConverterFactory.create())
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // apiUrl is read only here, so setting the property after initialisation has no effect.
        baseUrl(apiUrl)
        build()
    }

    val stickerService: StickerService = stickerServiceBuilder.create(StickerService::class.java)
}
