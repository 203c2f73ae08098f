/*
 * Fetches a named paywall definition as JSON over HTTP and maps it to PaywallRemoteDataModel,
 * returning null on any failure. fetchPaywallData builds the full URL and calls the Retrofit
 * service, which is created lazily on first use along with its OkHttp client. The base URL comes
 * from a system property when one is set, otherwise from the app config's debug flag.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote

import android.content.Context
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel
import pro.AppProChecker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class PaywallRemoteDataSource(private val appContext: Context) {

    interface PaywallApi {
        @GET
        suspend fun fetchPaywall(@Url paywallUrl: String): Response<PaywallRemoteDataModel>
    }

    /**
     * Built only when the Retrofit service is first created; every timeout, including the limit on
     * the whole call, is 60 seconds.
     */
    private val okhttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val paywallApiService: PaywallApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(
                // The system property points the app at another host (the local stand-in server).
                System.getProperty(BASE_URL_PROPERTY) ?: if (AppProChecker.appConfig.isDebug) {
                    "https://dev-plat-cdn.vendor.example/"
                } else {
                    "https://plat-cdn.vendor.example/"
                }
            )
            .client(okhttpClient)
            .build()
            .create(PaywallApi::class.java)
    }

    companion object {
        const val BASE_URL_PROPERTY = "acquisitionlib.paywallBaseUrl"
    }

    suspend fun fetchPaywallData(paywallName: String): PaywallRemoteDataModel? {
        return try {
            val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: if (AppProChecker.appConfig.isDebug) {
                "https://dev-plat-cdn.vendor.example/"
            } else {
                "https://plat-cdn.vendor.example/"
            }
            // For paywallName "onboarding" this gives the base followed by
            // "app-paywalls/onboarding.json".
            val paywallUrl: String = baseUrl + "app-paywalls/" + paywallName + ".json"
            val paywallApiResult = paywallApiService.fetchPaywall(paywallUrl)
            // A non-2xx response gives null, and a 2xx response with no body also gives null
            // through body().
            if (paywallApiResult.isSuccessful) {
                paywallApiResult.body()
            } else {
                return null
            }
        } catch (nexusException: Exception) {
            return null
        }
    }
}
