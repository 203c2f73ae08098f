/*
 * Builds the whole HTTP stack once, at construction. A base OkHttp client with 60-second timeouts
 * is created first, and a derived client that adds a logging interceptor is built from it. One
 * Retrofit builder is then reused three times, each time with a different base URL chosen by the
 * debug flag, to create the three service interfaces. Those services are wrapped in helpers and
 * handed to ImageAnalysisUseCase, and getImageAnalysis is the only entry point for running it.
 */
package com.elvalia.aitemplate.controller

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterApiService
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiService
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiService
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.ImageAnalysisUseCase
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ImageAnalysisController(
    alreRixConfig: ImageAnalysisConfig
) {
    /**
     * Assigned once in init; each service is bound to its own base URL and all of them share the
     * logging client.
     */
    val sendApi: ImageAnalysisApiService
    val applyFilterApi: ApplyFilterApiService
    val fetchApi: ImageAnalysisFetchApiService

    val imageAnalysisUseCase: ImageAnalysisUseCase

    init {

        // Despite its name this is an already-built client, not a builder; it never receives the
        // logging interceptor.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // newBuilder keeps the timeouts above and shares the base client's connection pool and
        // dispatcher, so adding an interceptor here leaves the base client unaffected.
        val httpClientBuilder = okHttpClientBuilder.newBuilder()
        // In debug mode, BODY level logs full request and response bodies, including multipart
        // uploads; otherwise nothing is logged. It is attached to every Retrofit service built
        // here.
        val logging = HttpLoggingInterceptor()
            .setLevel(
                if (alreRixConfig.isDebugMode) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.NONE
                }
            )

        //add logging interceptor
        httpClientBuilder.addInterceptor(logging)

        // add retrofit builder
        val ImageAnalysisRetrofitBuilder = Retrofit.Builder()

        //set converter factory
        ImageAnalysisRetrofitBuilder.addConverterFactory(GsonConverterFactory.create())

        //set client
        val okHttpClient = httpClientBuilder.build()
        // All three Retrofit instances use this same logging client.
        ImageAnalysisRetrofitBuilder.client(okHttpClient)

        //set sendBaseUrl
        ImageAnalysisRetrofitBuilder.baseUrl(
            if (alreRixConfig.isDebugMode) {
                // Retrofit rejects a base URL that does not end in a slash, so a malformed value
                // here or in the overriding system property makes construction fail in init.
                alreRixConfig.api.imageAnalysisUrl.dev
            } else {
                alreRixConfig.api.imageAnalysisUrl.prod
            }
        )

        //add sendApi
        val sendRetrofit = ImageAnalysisRetrofitBuilder.build()
        // build() captures the base URL set at that moment, which is why each service must be
        // created before baseUrl is changed again on the shared builder.
        sendApi = sendRetrofit.create(ImageAnalysisApiService::class.java)

        //set applyBaseUrl
        ImageAnalysisRetrofitBuilder.baseUrl(
            if (alreRixConfig.isDebugMode) {
                // Same pattern as above: the apply URL replaces the previous one only after
                // sendRetrofit has been built.
                alreRixConfig.applyAPI.imageApplyUrl.dev
            } else {
                alreRixConfig.applyAPI.imageApplyUrl.prod
            }
        )

        //add applyApi
        val imageApplyRetrofit = ImageAnalysisRetrofitBuilder.build()
        applyFilterApi = imageApplyRetrofit.create(ApplyFilterApiService::class.java)

        //set fetchBaseUrl
        ImageAnalysisRetrofitBuilder.baseUrl(
            if (alreRixConfig.isDebugMode) {
                // The last base URL applied to the shared builder, consumed by fetchRetrofit.
                alreRixConfig.fetchAPI.imageAnalysisFetchUrl.dev
            } else {
                alreRixConfig.fetchAPI.imageAnalysisFetchUrl.prod
            }
        )

        //add fetchApi
        val fetchRetrofit = ImageAnalysisRetrofitBuilder.build()
        fetchApi = fetchRetrofit.create(ImageAnalysisFetchApiService::class.java)

        //set imageAnalysisApiHelper
        val imageAnalysisApiHelper = ImageAnalysisApiHelperImpl(sendApi)
        // Besides the three helpers, the use case receives the base client from the first step,
        // which has no logging interceptor, so calls made through that client are not logged even
        // in debug mode.
        val imageAnalysisFetchApiHelper = ImageAnalysisFetchApiHelperImpl(fetchApi)

        //set applyFilterFetchApiHelper
        val applyFilterFetchApiHelper = ApplyFilterFetchApiHelperImpl(applyFilterApi)

        //set imageAnalysisUseCase
        imageAnalysisUseCase = ImageAnalysisUseCase(
            imageAnalysisApiHelper,
            imageAnalysisFetchApiHelper,
            applyFilterFetchApiHelper,
            okHttpClientBuilder,
            alreRixConfig,
            Gson()
        )
    }

    /**
     * T is erased at runtime, so responseDataType is what carries the expected response type
     * through to the use case.
     */
    suspend fun <T> getImageAnalysis(
        requestModel: ImageAnalysisRequestModel,
        images: List<File>,
        endPointTag: String,
        responseDataType: Class<T>
    ): ImageAnalysisDomainWrapper<T> =
        withContext(Dispatchers.IO) {
            // withContext moves the call onto the IO dispatcher and suspends the caller until
            // execute returns; any exception it throws propagates to the caller.
            imageAnalysisUseCase.execute(
                ImageAnalysisUseCase.Param(requestModel, images, endPointTag, responseDataType)
            )
        }
}
