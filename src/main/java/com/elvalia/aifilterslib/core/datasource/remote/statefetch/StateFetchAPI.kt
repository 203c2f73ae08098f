/*
 * Declares the one POST call used to poll a job's state.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The state-fetching endpoint: the job's state as {"data": {...}}. */
interface StateFetchAPI {

    @POST
    suspend fun fetchState(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<JsonObject>
}
