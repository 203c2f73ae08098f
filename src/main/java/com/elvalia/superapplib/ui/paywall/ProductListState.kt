/*
 * Product list state: Loading until a query finishes, then Loaded with the query result.
 */
package com.elvalia.superapplib.ui.paywall

import com.elvalia.payboxlib.client.product.ProductQueryResult

sealed class ProductListState {
    object Loading : ProductListState()
    data class Loaded(val queryResult: ProductQueryResult) : ProductListState()
}
