package com.elvalia.payboxlib.api.inapp.datasource.remote.status

/**
 * productId is what the status call sends as the invoice token.
 */
data class InAppStatusRequest(
    val productId: String,
    val platform: String,
    val packageName: String
)
