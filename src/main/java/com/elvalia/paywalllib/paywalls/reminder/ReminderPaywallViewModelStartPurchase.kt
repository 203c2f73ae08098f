/*
 * Buys the paywall's product from the loaded product list. It resets the purchase state and sends
 * a continue event alongside the PayBox purchase flow, then stores the result in the UI state. On
 * success it also sends a success event with subscription data.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

internal suspend fun ReminderPaywallViewModel.startPurchase(activity: Activity) = coroutineScope {
  val productId = getProductInfo().productId
  val queryResult = (uiState.value.productState as? ProductState.Success)?.result
  // Returns without touching the purchase state unless loadProduct stored a successful query with
  // a product list.
  val products = (queryResult as? ProductQueryResult.Success)?.productList?.products ?: return@coroutineScope

  _uiState.update { uiState -> uiState.copy(purchaseState = PurchaseState.Initial) }

  // If the product id is not among the loaded products, the state stays Initial and no purchase
  // starts.
  val product = products.find { product -> product.productId == productId } ?: return@coroutineScope

  // Child of the purchase coroutine, not of the view model scope
  launch {
    // coroutineScope waits for its children, so startPurchase does not return until this event has
    // been sent.
    val testData = request.testData
    val event = ProEventRequest.ProContinueRequest(
      product.productId,
      request.source,
      "reminder",
      request.contextId ?: "unknown",
      testData?.testId,
      testData?.testGroup,
      testData?.eventData?.toMap()
    )
    AnalyticsEventBox.sendEvent(event)
  }

  val result = PayBoxInstance.purchase(
    activity = activity,
    data = PurchaseLaunchData(
      product = product,
      purchaseInfo = PurchaseInfo(
        mmpId = null,
        source = request.source,
        sessionId = AnalyticsEventBox.getSession().first().count.toInt(),
        paywallId = "reminder",
        testId = null,
        testGroup = null,
        filter = request.contextId,
        segment = null
      )
    )
  )

  if (result is PurchaseUiResult.Success) {
    // Because this is launched in viewModelScope, startPurchase returns without waiting for the
    // subscription data.
    viewModelScope.launch {
      val subscriptionData = PayBoxInstance.getSubscriptionData().firstOrNull()
      val testData = request.testData
      val event = ProEventRequest.ProSuccessRequest(
        request.source,
        "reminder",
        subscriptionData?.productId ?: "unknown",
        subscriptionData?.orderId ?: "unknown",
        request.contextId,
        testData?.testId,
        testData?.testGroup,
        testData?.eventData?.toMap()
      )
      AnalyticsEventBox.sendEvent(event)
    }
  }

  // Stored for every outcome of the purchase call.
  _uiState.update { uiState -> uiState.copy(purchaseState = PurchaseState.Result(result)) }
}
