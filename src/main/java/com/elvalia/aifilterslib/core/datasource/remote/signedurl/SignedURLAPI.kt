/*
 * Declares Retrofit POST calls whose target URL is supplied per call through @Url, each sending a
 * raw RequestBody and returning the whole Response so the caller can read status and error body.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SignedURLAPI {

    @POST
    suspend fun <T> fetchSignedUrl(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>

    /**
     * Same request as fetchSignedUrl, with each map entry added as a request header.
     */
    @POST
    suspend fun <T> fetchSignedUrlWithHeaders(
        @HeaderMap customHeaders: Map<String, String>,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>
}
