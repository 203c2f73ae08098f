/*
 * Gson models of the purchase server's in-app status reply, where each field takes its JSON key
 * from @SerializedName.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * data is nullable, so a reply without a "data" object gives null.
 */
data class InAppProductStatusDataResponse(
    @SerializedName("data") val data: InAppProductStatus?
)

/**
 * The purchase server's view of one in-app purchase.
 */
data class InAppProductStatus(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("invoice_token") val invoiceToken: String?
)
