/*
 * Assembles the cartoon networking at construction: a derived OkHttp client gets header injection,
 * SharedPreferences-backed cookies and certificate pinning, Retrofit is bound to it, and the
 * resulting service feeds a Repository via ApiHelper.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.securitylib.SecurityLib
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class CartoonDataSource(appContext: Context, retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient) {

    val service: CartoonService
    val repository: Repository

    init {
        // newBuilder leaves the caller's client untouched, so the interceptor and cookie jar added
        // below apply only here.
        val briaNetSdkClientBuilder = okHttpClient.newBuilder()
        briaNetSdkClientBuilder.addInterceptor(HeaderInterceptor(appContext))
        briaNetSdkClientBuilder.cookieJar(
            PersistentCookieJar(
                SetCookieCache(),
                SharedPrefsCookiePersistor(appContext)
            )
        )
        // Applied to the builder before build(), so it reaches the client Retrofit uses.
        SecurityLib.applyCertificatePinning(appContext, briaNetSdkClientBuilder)

        // A system property overrides the default base URL.
        retrofitBuilder.baseUrl(System.getProperty("cartoonlib.cartoon.baseUrl") ?: "https://cartoon.examplestudio.example/")
        retrofitBuilder.client(briaNetSdkClientBuilder.build())

        service = retrofitBuilder.build().create(CartoonService::class.java)
        val apiHelper = ApiHelper(service)

        repository = Repository(appContext, apiHelper)
    }
}
