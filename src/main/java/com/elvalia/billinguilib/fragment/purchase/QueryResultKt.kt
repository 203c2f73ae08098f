/*
 * Reads a QueryState: the first product of a successful load, or whether billing was reported
 * unavailable.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQueryResult

/**
 * Null when idle, on any non-Success result, or when the product list is empty.
 */
val QueryState.product: Product?
    get() = (this as? QueryState.Loaded)?.let {
        when (val currentQueryResult = it.queryResult) {
            is ProductQueryResult.Success -> currentQueryResult.productList.products.firstOrNull()
            else -> null
        }
    }

/**
 * False while idle.
 */
val QueryState.isUnavailable: Boolean
    get() = (this as? QueryState.Loaded)?.queryResult is ProductQueryResult.BillingUnavailable
