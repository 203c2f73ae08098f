package com.elvalia.acquisitionlib.datasource.paywall.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Model class for Paywall data from the remote server
 */
data class PaywallRemoteDataModel(
    @SerializedName("paywall_id")
    val paywallID: String,
    @SerializedName("image_url")
    val imageURL: String? = null,
    @SerializedName("products")
    val products: List<Product>? = null
) {
    /**
     * Model class for Product data from the remote server
     */
    data class Product(
        @SerializedName("id")
        val id: String,
        @SerializedName("priority")
        val priority: Int? = null
    )
}
