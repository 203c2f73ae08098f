package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse

/**
 * Turns the server's verify answer into the stored subscription state; null when the server gave
 * no answer (the stored state then stays as it is).
 */
class SubsVerifyRemoteDataSourceResultMapper {

    fun map(result: ApiResult<SubscriptionVerifyResponse>, purchaseToken: String): SubscriptionData? {
        return when (result) {
            is ApiResult.Success -> result.value.data?.toSubscriptionData(purchaseToken)
            is ApiResult.ServerFailure -> null
            is ApiResult.NetworkFailure -> null
        }
    }
}

internal fun SubscriptionStatusData.toSubscriptionData(purchaseToken: String): SubscriptionData {
    // The server's active flag decides; an expiry date already past also counts as inactive.
    val expired = expireDate != null && expireDate < System.currentTimeMillis()
    return if (isActive && !expired) {
        SubscriptionData.Active(
            productId = productId,
            userId = userId,
            orderId = orderId,
            purchaseToken = purchaseToken,
            expireDate = expireDate,
            proState = proState
        )
    } else {
        SubscriptionData.Inactive(productId = productId, userId = userId, orderId = orderId)
    }
}
