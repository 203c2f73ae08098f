/*
 * Declares a Retrofit POST to the relative path "process" that sends an ApplyFilterRequestModel
 * body and returns the response with no body.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApplyFilterApiService {
    @POST("process")
    suspend fun applyFilter(
        @Body requestModel: ApplyFilterRequestModel
    ): Response<Unit>
}
