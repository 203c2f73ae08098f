/*
 * Gson model of the verify answer; its inner data has the same shape as the status answer's.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionVerifyResponse(
    @SerializedName("data") val data: SubscriptionStatusData?
)
