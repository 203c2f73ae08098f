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
)
