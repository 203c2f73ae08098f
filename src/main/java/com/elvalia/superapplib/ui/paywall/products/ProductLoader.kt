/*
 * Resolves which weekly and yearly subscription IDs to request, then fetches them from PayBox.
 * loadProducts runs the ID lookup first, so the ID fields reflect the country only after a call.
 */
package com.elvalia.superapplib.ui.paywall.products

import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.superapplib.ui.paywall.products.CountryCodes.countryCodes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class ProductLoader {
    var weeklyProductId = "weekly799"
    var yearlyProductId = "yearly"

    private suspend fun loadProductIDsInternally() {
        // Waits at most 5000 ms for an app-check emission with a non-null country. A timeout
        // yields null, but a missing AppCheck throws and aborts loadProducts.
        val appCheckData = withTimeoutOrNull(5000L) {
            val appCheckImpl = AppCheck.appCheckImpl
                ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
            appCheckImpl.getAppCheckData().first { it.country != null }
        }

        // The weekly product ID depends on the country reported by app check.
        weeklyProductId = if (countryCodes.contains(appCheckData?.country)) "weekly999" else "weekly799"
        yearlyProductId = "yearly"
    }

    suspend fun loadProducts(): ProductQueryResult {
        loadProductIDsInternally()
        val subscriptionProducts = arrayListOf(
            ProductQuery(weeklyProductId, ProductType.SUBSCRIPTION),
            ProductQuery(yearlyProductId, ProductType.SUBSCRIPTION)
        )
        // Both queries are subscriptions, sent together in one call.
        return PayBoxInstance.getProducts(subscriptionProducts)
    }
}
