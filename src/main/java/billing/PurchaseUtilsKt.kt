/*
 * Maps Play Billing product details to the library's product type and reads a price in micros,
 * returning -1 when no offer price is present.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.elvalia.payboxlib.client.product.ProductType

fun ProductDetails.toProductType(): ProductType {
    return when (productType) {
        "inapp" -> ProductType.IN_APP
        else -> ProductType.SUBSCRIPTION
    }
}

fun ProductDetails.getPriceMicros(): Long {
    return when (toProductType()) {
        ProductType.IN_APP -> oneTimePurchaseOfferDetails?.priceAmountMicros ?: -1L
        ProductType.SUBSCRIPTION -> {
            // Subscriptions use the last pricing phase of the first offer.
            subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                ?.pricingPhaseList
                ?.lastOrNull()
                ?.priceAmountMicros ?: -1L
        }
    }
}
