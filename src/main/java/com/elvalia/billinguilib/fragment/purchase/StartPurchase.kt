/*
 * Buys the reminder paywall's subscription product using product results already held in the view
 * model's UI state. It marks the purchase as pending and fires a continue analytics event. It then
 * launches the billing flow with tracking details and, on success, sends a success event built
 * from the latest subscription data. Once the purchase call returns, its result is written back as
 * Completed.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import args.SubscriptionArgs
import paywall.PaywallRegistry
import paywall.PaywallType

suspend fun CoroutineScope.startPurchase(
    viewModel: PurchaseViewModel,
    activity: Activity,
) {
    val reminder = PaywallRegistry.paywallTypes.firstOrNull() as? PaywallType.ReminderPaywallType ?: return

    val currentState = viewModel.uiState.value
    // Proceeds only when the UI state holds a Loaded, successful product query, as set by
    // loadProduct. Any other state returns without touching the UI.
    val queryResult = (currentState.productListState as? QueryState.Loaded)?.queryResult
    val products = when (queryResult) {
        is ProductQueryResult.Success -> queryResult.productList.products
        else -> return
    }

    viewModel.mutableUiState.update {
        it.copy(purchaseResultState = PurchaseStatus.Pending)
    }

    val selectedProduct = products.firstOrNull { it.productId == reminder.productId } ?: return

    // The continue event runs in a child coroutine of the receiver scope, so the purchase launch
    // below does not wait for it.
    launch {
        AnalyticsEventBox.send(
            ProEventRequest.ProContinueRequest(
                productId = selectedProduct.productId,
                source = SubscriptionArgs.subscriptionLaunchType ?: "unknown",
                templateId = "reminder",
                filter = SubscriptionArgs.itemId,
            )
        )
    }

    // Both tracking values are null when no data provider is registered.
    val userId = PaywallRegistry.dataProvider?.appsFlyerUid
    val sessionCount = PaywallRegistry.dataProvider?.getSessionCount()

    val result = PayBoxInstance.purchase(
        activity = activity,
        data = PurchaseLaunchData(
            product = selectedProduct,
            purchaseInfo = PurchaseInfo(
                mmpId = userId,
                source = SubscriptionArgs.subscriptionLaunchType ?: "unknown",
                sessionId = sessionCount,
                paywallId = "reminder",
                testId = null,
                testGroup = null,
                filter = SubscriptionArgs.itemId,
                segment = null,
            )
        )
    )

    if (result is PurchaseUiResult.Success) {
        // The success event runs in viewModelScope rather than the receiver scope. It waits for
        // the first subscription data emission, and a null value falls back to unknown product and
        // transaction ids.
        viewModel.viewModelScope.launch {
            val subscriptionData = PayBoxInstance.getSubscriptionData().first()
            AnalyticsEventBox.send(
                ProEventRequest.ProSuccessRequest(
                    source = SubscriptionArgs.subscriptionLaunchType ?: "unknown",
                    templateId = "reminder",
                    productId = subscriptionData?.productId ?: "unknown",
                    transactionId = subscriptionData?.orderId ?: "unknown",
                    filter = SubscriptionArgs.itemId,
                )
            )
        }
    }

    viewModel.mutableUiState.update {
        it.copy(purchaseResultState = PurchaseStatus.Completed(result))
    }
}
