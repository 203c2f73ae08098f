/*
 * Extension helpers over ProductListState: one returns the products of a successful, non-empty
 * loaded query, the other is true only for a loaded billing-unavailable result.
 */
package com.elvalia.superapplib.ui.paywall

import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQueryResult

fun ProductListState.loadedProducts(): List<Product>? {
    return if (this is ProductListState.Loaded
        && queryResult is ProductQueryResult.Success
        && queryResult.productList.products.isNotEmpty()
    ) {
        queryResult.productList.products
    } else {
        // Loading, a failed query and an empty product list all give null.
        null
    }
}

fun ProductListState.isLoaded(): Boolean {
    return this is ProductListState.Loaded
            && (queryResult is ProductQueryResult.BillingUnavailable)
}
