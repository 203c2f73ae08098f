package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.ProductDetails

/**
 * A product as the store offers it. price is the recurring (or one-time) price in currency units;
 * formattedPrice is the store's text for it; freeTrialPeriod is an ISO period, null without a trial.
 */
data class Product(
    val productId: String,
    val productType: ProductType,
    val price: Double,
    val formattedPrice: String,
    val currencyCode: String,
    val billingPeriod: String?,
    val freeTrialPeriod: String?,
    val offerToken: String?,
    val productDetails: ProductDetails
) {
    /** Days of the free trial (a week counts 7, a month 30), 0 without a trial. */
    val trialDays: Int
        get() = freeTrialPeriod?.let { java.time.Period.parse(it) }?.let { it.years * 365 + it.months * 30 + it.days } ?: 0
}
