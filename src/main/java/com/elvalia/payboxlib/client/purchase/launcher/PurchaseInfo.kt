package com.elvalia.payboxlib.client.purchase.launcher

/**
 * Where a purchase was started; sent with the purchase to the verification server.
 */
data class PurchaseInfo(
    val mmpId: String?,
    val source: String?,
    val sessionId: Int?,
    val paywallId: String?,
    val testId: String?,
    val testGroup: String?,
    val filter: String?,
    val segment: Segment?
) {
    data class Segment(
        val gender: String?,
        val age: String?,
        val interest: String?,
        val frequency: String?
    )
}
