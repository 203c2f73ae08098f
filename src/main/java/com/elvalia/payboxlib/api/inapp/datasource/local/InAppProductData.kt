package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The in-app (one-time) product state last verified by the purchase server, kept on the device.
 */
@Serializable
sealed class InAppProductData {

    @Serializable
    @SerialName("active")
    data class Active(val details: InAppProductDetails) : InAppProductData()

    @Serializable
    @SerialName("inactive")
    data class Inactive(val productId: String?) : InAppProductData()

    object Factory {
        /** Nothing bought yet. */
        @JvmStatic
        fun createDefault(): Inactive = Inactive(productId = null)
    }

    companion object {
        fun empty(): InAppProductData = Factory.createDefault()
    }
}

@Serializable
data class InAppProductDetails(
    val productId: String,
    val orderId: String?,
    val purchaseToken: String
)
