package com.elvalia.payboxlib.client.product

sealed class ProductQueryResult {
    data class Success(val productList: ProductList) : ProductQueryResult()

    /** The store cannot sell on this device (billing unavailable). */
    object BillingUnavailable : ProductQueryResult()

    data class Error(val code: Int, val message: String) : ProductQueryResult()
}

data class ProductList(val products: List<Product>)
