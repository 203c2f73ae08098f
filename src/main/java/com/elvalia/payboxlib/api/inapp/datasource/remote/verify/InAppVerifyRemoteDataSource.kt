/*
 * Sends an in-app purchase to the purchase server for verification; apiCall wraps the API call so
 * its outcome comes back as an ApiResult.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.apiCall
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.repository.InAppVerifyRequest
import inapp.api.InAppProductApi

internal class InAppVerifyRemoteDataSource(private val inAppProductApi: InAppProductApi) {

    suspend fun verify(request: InAppVerifyRequest): ApiResult<InAppProductVerifyDataResponse> =
        apiCall { inAppProductApi.verifyPurchase(request) }
}
