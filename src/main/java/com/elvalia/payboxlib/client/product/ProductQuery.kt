/*
 * A product id paired with its type; queryProducts groups and orders its requests by these.
 */
package com.elvalia.payboxlib.client.product

data class ProductQuery(
    val productId: String,
    val productType: ProductType
)
