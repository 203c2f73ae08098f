/*
 * Declares a Retrofit GET to the relative path "state", which looks up analysis state by query
 * parameters and returns ImageAnalysisResponseModel<T>.
 */
package com.elvalia.aitemplate.controller.remote.fetch

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisResponseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ImageAnalysisFetchApiService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null argument drops that key
     * from the URL.
     */
    @GET("state")
    suspend fun <T> fetchState(
        @Query("app_id") appId: String?,
        @Query("app_platform") appPlatform: String?,
        @Query("correlation_id") correlationId: String?,
        @Query("operation_type") operationType: String?,
    ): Response<ImageAnalysisResponseModel<T>>
}
