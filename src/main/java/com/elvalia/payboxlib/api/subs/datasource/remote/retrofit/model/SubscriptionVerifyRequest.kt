package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the subscription verify call: the store's purchase plus where it was made.
 */
data class SubscriptionVerifyRequest(
    @SerializedName("invoice_token") val invoiceToken: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("mmp_id") val mmpId: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("session_id") val sessionId: Int?,
    @SerializedName("paywall_id") val paywallId: String?,
    @SerializedName("test_id") val testId: String?,
    @SerializedName("test_group") val testGroup: String?,
    @SerializedName("filter") val filter: String?,
    @SerializedName("segment") val segment: Map<String, String?>?
)
