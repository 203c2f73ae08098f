/*
 * What launchPurchaseFlow needs: the product and its purchase context.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.client.product.Product

data class PurchaseLaunchData(
    val product: Product,
    val purchaseInfo: PurchaseInfo
)
