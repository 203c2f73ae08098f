/*
 * Declares the single upload call; Retrofit omits the X-AB-Model header when modelType is null and
 * returns non-2xx responses without throwing.
 */
package com.elvalia.cartoonlib.data.cartoon

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CartoonService {

    @POST("/v1/process")
    suspend fun process(
        @Header("X-Cartoon-Token") cartoonToken: String,
        @Header("X-AB-Model") modelType: String?,
        @Body multipartBody: RequestBody
    ): Response<ResponseBody>

}
