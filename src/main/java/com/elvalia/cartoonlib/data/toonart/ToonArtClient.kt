/*
 * Builds the networking stack for the service and exposes the resulting API and a Repository over
 * it. A copy of the given OkHttp client gets the header interceptor, a cookie jar persisted to
 * shared preferences, and pinning from SecurityLib. That copy is then set on the given Retrofit
 * builder.
 */
package com.elvalia.cartoonlib.data.toonart

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.securitylib.SecurityLib
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ToonArtClient(
    appContext: Context, retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient
) {
    val api: ToonArtApi
    val repository: Repository

    init {
        // newBuilder leaves the passed client unchanged while reusing its settings.
        val okhttpClientDefaultBuilder = okHttpClient.newBuilder()
        okhttpClientDefaultBuilder.addInterceptor(HeaderInterceptor(appContext))
        val cookieJar = PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(appContext)
        )
        okhttpClientDefaultBuilder.cookieJar(cookieJar)
        SecurityLib.applyCertificatePinning(appContext, okhttpClientDefaultBuilder)
        // A system property, when set, overrides the default base URL.
        retrofitBuilder.baseUrl(System.getProperty("cartoonlib.toonart.baseUrl") ?: "https://facelab.example/")
        // The given Retrofit builder is mutated, so any later use of it keeps this base URL and
        // client.
        retrofitBuilder.client(okhttpClientDefaultBuilder.build())
        api = retrofitBuilder.build().create(ToonArtApi::class.java)
        val toonArtApiHelper = ApiHelper(apiService = api)
        repository = Repository(toonArtApiHelper)
    }
}
