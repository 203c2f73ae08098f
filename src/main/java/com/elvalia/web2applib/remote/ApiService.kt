/*
 * Declares two suspending POST calls that take their full target URL per call; the Unit response
 * means callers read only the HTTP status.
 */
package com.elvalia.web2applib.remote

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @POST
    suspend fun postClientEvent(
        @HeaderMap headers: Map<String, String>,
        @Url campaignName: String,
        @Body body: RequestBody
    ): Response<Unit>

    @POST
    suspend fun postCampaignEvent(
        @Url eventName: String,
        @Body body: RequestBody
    ): Response<Unit>
}
