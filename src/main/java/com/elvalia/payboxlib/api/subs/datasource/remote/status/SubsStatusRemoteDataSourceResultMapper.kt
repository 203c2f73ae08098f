/*
 * Maps a status ApiResult to SubscriptionData, leaving the Active or Inactive choice to
 * toSubscriptionData from the verify package.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.toSubscriptionData

/**
 * Turns the server's status answer into the stored subscription state; null without an answer.
 */
class SubsStatusRemoteDataSourceResultMapper {

    fun map(result: ApiResult<SubscriptionStatusResponse>, purchaseToken: String): SubscriptionData? {
        // Failures are dropped without being reported, and a Success without data also gives null,
        // so the caller cannot tell these cases apart.
        return when (result) {
            is ApiResult.Success -> result.value.data?.toSubscriptionData(purchaseToken)
            is ApiResult.ServerFailure -> null
            is ApiResult.NetworkFailure -> null
        }
    }
}
