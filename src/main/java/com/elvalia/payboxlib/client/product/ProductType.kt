/*
 * The two product kinds; toBillingType maps them to the store's type strings.
 */
package com.elvalia.payboxlib.client.product

enum class ProductType {
    IN_APP,
    SUBSCRIPTION
}
