/*
 * Sends a SubscriptionVerifyRequest to the subscription server's verify call, with apiCall turning
 * the outcome into an ApiResult.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import app.payment.SubscriptionApi
import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.apiCall
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse

class SubsVerifyRemoteDataSource(private val subscriptionApi: SubscriptionApi) {

    suspend fun verify(request: SubscriptionVerifyRequest): ApiResult<SubscriptionVerifyResponse> =
        apiCall { subscriptionApi.verifySubscription(request) }
}
