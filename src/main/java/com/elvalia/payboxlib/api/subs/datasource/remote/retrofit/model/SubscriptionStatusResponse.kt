/*
 * Gson models for the subscription server's answer; a Success whose data is null maps to no state
 * at all.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The verify answer carries the same SubscriptionStatusData as this status answer.
 */
data class SubscriptionStatusResponse(
    @SerializedName("data") val data: SubscriptionStatusData?
)

/**
 * The server's view of one subscription. expireDate is in epoch milliseconds.
 */
data class SubscriptionStatusData(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("expire_date") val expireDate: Long?,
    @SerializedName("pro_state") val proState: Float?
)
