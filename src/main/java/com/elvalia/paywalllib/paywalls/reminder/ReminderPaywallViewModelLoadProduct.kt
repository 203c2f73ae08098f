/*
 * Loads the subscription product for the paywall's product id into the UI state. It shows Loading
 * first, then stores the query result and whether that product has a positive discount.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import kotlinx.coroutines.flow.update

internal suspend fun ReminderPaywallViewModel.loadProduct() {
  val productId = getProductInfo().productId

  _uiState.update { uiState ->
    uiState.copy(productState = ProductState.Loading)
  }

  val result = PayBoxInstance.getProducts(
    arrayListOf(
      ProductQuery(productId = productId, productType = ProductType.SUBSCRIPTION)
    )
  )
  val productState = ProductState.Success(result)
  // A missing product, a missing discount, or a discount of zero or less gives false.
  val hasDiscount = productState.findFor()?.discount?.let { it > 0 } ?: false

  _uiState.update { uiState ->
    uiState.copy(productState = productState, hasDiscount = hasDiscount)
  }
}
