/*
 * A product query is either idle before any result or loaded with its result.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.client.product.ProductQueryResult

sealed class QueryState {
    object Idle : QueryState()
    data class Loaded(val queryResult: ProductQueryResult) : QueryState()
}
