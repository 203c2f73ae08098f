package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/**
 * Purchase tokens of in-app products that the purchase server has already verified.
 */
@Serializable
data class InAppProductVerifyLookUpData(val map: Map<String, Boolean> = emptyMap())
