package com.elvalia.stickerlibdata.data.remote

import converter.CallAdapterFactory
import factory.ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ServiceProvider {

    const val API_URL = "https://cdn.example/evnorix/v2/"
    const val API_DIRECTORY_COLLECTIONS = "collection/"

    private val okhttpBuilder = OkHttpClient.Builder()

    /**
     * Built once, on the first access to ServiceProvider. Relative paths in StickerService resolve
     * against API_URL, which Retrofit requires to end with "/".
     */
    private val stickerServiceBuilder = Retrofit.Builder().run {
        client(okhttpBuilder.build())
        addConverterFactory(ConverterFactory())
        addCallAdapterFactory(CallAdapterFactory.create())
        baseUrl(API_URL)
        build()
    }

    val stickerService: StickerService = stickerServiceBuilder.create(StickerService::class.java)
}
