/*
 * Fetches a subscription's status by purchase token, always sending "ANDROID" as the platform,
 * with apiCall turning the outcome into an ApiResult.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import app.payment.SubscriptionApi
import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.apiCall
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse

class SubsStatusRemoteDataSource(private val subscriptionApi: SubscriptionApi) {

    suspend fun fetchStatus(purchaseToken: String): ApiResult<SubscriptionStatusResponse> =
        apiCall { subscriptionApi.fetchSubscriptionStatus(purchaseToken, "ANDROID") }
}
