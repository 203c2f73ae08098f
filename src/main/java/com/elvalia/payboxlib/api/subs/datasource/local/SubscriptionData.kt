/*
 * Models the stored subscription state as a sealed class, which kotlinx.serialization writes with
 * the @SerialName values as type names. Only Active carries the purchase token, expiry and pro
 * state.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The subscription state last verified by the subscription server, kept on the device.
 */
@Serializable
sealed class SubscriptionData {
    abstract val productId: String?
    abstract val userId: String?
    abstract val orderId: String?
    abstract val isPro: Boolean

    @Serializable
    @SerialName("active")
    data class Active(
        override val productId: String?,
        override val userId: String?,
        override val orderId: String?,
        val purchaseToken: String,
        val expireDate: Long?,
        val proState: Float?
    ) : SubscriptionData() {
        /**
         * This getter has no backing field, so isPro is never written to the stored JSON; the
         * subclass alone decides it.
         */
        override val isPro: Boolean get() = true
    }

    @Serializable
    @SerialName("inactive")
    data class Inactive(
        override val productId: String?,
        override val userId: String?,
        override val orderId: String?
    ) : SubscriptionData() {
        override val isPro: Boolean get() = false
    }

    object Factory {
        /** Nothing verified yet: not pro. */
        @JvmStatic
        fun createDefault(): Inactive = Inactive(productId = null, userId = null, orderId = null)
    }
}
