/*
 * Sends campaign and client events as JSON POST bodies and turns each outcome into a Boolean: true
 * only for a 2xx response, false for other statuses or any thrown error.
 */
package com.elvalia.web2applib.remote

import com.google.gson.Gson
import model.CampaignEvent
import model.ClientEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

class RemoteDataSource(val apiService: ApiService) {

    suspend fun sendCampaignEvent(eventName: String, campaignEvent: CampaignEvent): Boolean {
        return try {

            val rawEventBody = Gson().toJson(campaignEvent)

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val requestBody = rawEventBody.toRequestBody(mediaType)
            val responseBody = apiService.postCampaignEvent(eventName, requestBody).isSuccessful
            responseBody
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun sendClientEvent(
        headers: LinkedHashMap<String, String>, campaignName: String, clientEvent: ClientEvent
    ): Boolean {
        return try {

            val rawEventBody = Gson().toJson(clientEvent)

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val requestBody = rawEventBody.toRequestBody(mediaType)
            // The headers map goes out as request headers, and campaignName is the target URL.
            val responseBody = apiService.postClientEvent(headers, campaignName, requestBody).isSuccessful
            responseBody
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            false
        }
    }
}
