/*
 * Declares a Retrofit PUT that sends a request body to a full URL supplied on each call and
 * returns only the response status.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadImageAPI {

    @PUT
    suspend fun uploadImage(
        @Url chunkURL: String,
        @Body body: RequestBody
    ): Response<Unit>

}
