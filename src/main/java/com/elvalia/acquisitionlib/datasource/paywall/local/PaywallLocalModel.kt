package com.elvalia.acquisitionlib.datasource.paywall.local

import kotlinx.serialization.Serializable

/**
 * The remote paywall definition as kept on the device.
 */
@Serializable
data class PaywallLocalModel(
    val paywallID: String,
    val imageURL: String? = null,
    val products: List<PaywallProduct>? = null
) {
    @Serializable
    data class PaywallProduct(
        val id: String,
        val priority: Int? = null
    )
}
