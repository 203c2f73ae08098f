/*
 * Stand-in for the Google Play store behind the billing client: a catalog of the app's products
 * and the purchases this device owns, kept in this process. Nothing is ever bought on its own: a
 * purchase flow ends with USER_CANCELED unless a test calls approveNextPurchase() first. The
 * stand-in server's subscription and purchase APIs ask it whether a purchase token is real.
 */
package com.android.billingclient.api

import java.util.UUID

object StandInBillingStore {

    /**
     * The code that BillingClient.startConnection reports; a test may make billing unavailable,
     * which product queries then answer too, also on a client that connected before.
     */
    @Volatile
    @JvmStatic
    var connectionResponseCode: Int = BillingClient.BillingResponseCode.OK

    private var approvedPurchases = 0
    private val owned = mutableListOf<Pair<String, Purchase>>()

    /** productId to (product type, price in micros, ISO billing period or null, free trial period or null) */
    private val catalog = linkedMapOf(
        "weekly799" to CatalogItem(BillingClient.ProductType.SUBS, 7_990_000L, "P1W", null),
        "weekly999" to CatalogItem(BillingClient.ProductType.SUBS, 9_990_000L, "P1W", null),
        "yearly" to CatalogItem(BillingClient.ProductType.SUBS, 39_990_000L, "P1Y", "P3D"),
        "yearly_trial" to CatalogItem(BillingClient.ProductType.SUBS, 29_990_000L, "P1Y", "P3D"),
    )

    private class CatalogItem(val type: String, val micros: Long, val period: String?, val trial: String?)

    /** Lets the next purchase flow succeed, as a user who pays would. Only tests call this. */
    @JvmStatic
    @Synchronized
    fun approveNextPurchase() {
        approvedPurchases++
    }

    /** Forgets approvals and owned purchases (each test starts with an unpaid user). */
    @JvmStatic
    @Synchronized
    fun reset() {
        approvedPurchases = 0
        owned.clear()
        connectionResponseCode = BillingClient.BillingResponseCode.OK
    }

    @JvmStatic
    @Synchronized
    fun findPurchase(purchaseToken: String): Purchase? =
        owned.firstOrNull { it.second.purchaseToken == purchaseToken }?.second

    internal fun findProduct(productId: String, productType: String): ProductDetails? {
        val item = catalog[productId] ?: return null
        if (item.type != productType) return null
        val price = formatUsd(item.micros)
        return if (item.type == BillingClient.ProductType.INAPP) {
            ProductDetails(
                productId, item.type, productId, productId,
                ProductDetails.OneTimePurchaseOfferDetails(price, item.micros, "USD"),
                null
            )
        } else {
            val phases = mutableListOf<ProductDetails.PricingPhase>()
            if (item.trial != null) {
                phases += ProductDetails.PricingPhase("Free", 0L, "USD", item.trial, 1, 2)
            }
            phases += ProductDetails.PricingPhase(price, item.micros, "USD", item.period ?: "P1M", 0, 1)
            ProductDetails(
                productId, item.type, productId, productId, null,
                listOf(ProductDetails.SubscriptionOfferDetails(null, "offer-$productId", ProductDetails.PricingPhases(phases)))
            )
        }
    }

    @Synchronized
    internal fun ownedPurchases(packageName: String, productType: String): List<Purchase> =
        owned.filter { it.first == productType && it.second.packageName == packageName }.map { it.second }

    @Synchronized
    internal fun purchase(packageName: String, details: ProductDetails): Pair<BillingResult, List<Purchase>?> {
        if (owned.any { it.second.products.contains(details.productId) }) {
            return BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "") to null
        }
        if (approvedPurchases == 0) {
            return BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, "") to null
        }
        approvedPurchases--
        val purchase = Purchase(
            orderId = "GPA.standin-" + UUID.randomUUID(),
            packageName = packageName,
            products = listOf(details.productId),
            purchaseTime = System.currentTimeMillis(),
            purchaseToken = "token-" + UUID.randomUUID(),
            purchaseState = Purchase.PurchaseState.PURCHASED,
            isAcknowledged = false
        )
        owned += details.productType to purchase
        return BillingResult(BillingClient.BillingResponseCode.OK, "") to listOf(purchase)
    }

    @Synchronized
    internal fun acknowledge(purchaseToken: String): Boolean {
        val purchase = findPurchase(purchaseToken) ?: return false
        purchase.isAcknowledged = true
        return true
    }

    private fun formatUsd(micros: Long): String =
        "$" + String.format(java.util.Locale.US, "%.2f", micros / 1_000_000.0)
}
