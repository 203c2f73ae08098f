/*
 * Declares the single upload endpoint, a POST sending the given body unchanged.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadImageApiService {
    /**
     * BaseUrlInterceptor replaces the request URL anyway.
     */
    @POST(".")
    suspend fun uploadImage(@Body body: RequestBody): Response<Unit>
}
