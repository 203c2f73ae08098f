package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * Purchase tokens that the subscription server has already verified (token to true).
 */
@Serializable
data class SubscriptionVerifyLookUpData(val map: Map<String, Boolean> = emptyMap())
