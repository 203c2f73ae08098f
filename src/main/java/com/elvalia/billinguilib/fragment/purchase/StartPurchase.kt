package com.elvalia.billinguilib.fragment.purchase

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import subscription.SubscriptionArgs
import paywall.PaywallConfig
import paywall.PaywallType

suspend fun CoroutineScope.startPurchase(
    viewModel: PurchaseViewModel,
    activity: Activity,
) {
    // Returns silently unless the first source is a reminder paywall.
    val reminder = PaywallConfig.paywallSource.firstOrNull() as? PaywallType.ReminderPaywallType ?: return

    val currentState = viewModel.uiState.value
    val queryResult = (currentState.productListState as? QueryState.Loaded)?.queryResult
    // Only a successful loaded query can proceed; Idle or failed queries return before Pending is
    // set.
    val products = when (queryResult) {
        is ProductQueryResult.Success -> queryResult.data.products
        else -> return
    }

    viewModel.mutableUiState.update {
        it.copy(purchaseResultState = PurchaseStatus.Pending)
    }

    val selectedProduct = products.firstOrNull { it.productId == reminder.productId } ?: return

    // A child coroutine, so the analytics send runs alongside the purchase instead of delaying it.
    launch {
        AnalyticsEventBox.send(
            ProEventRequest.ProContinueRequest(
                sourceID = SubscriptionArgs.source ?: "unknown",
                paywallType = "reminder",
                subscriptionType = SubscriptionArgs.placement,
                priceTier = null,
                weeklyPriceId = null,
                screen = selectedProduct.productId,
                paywallId = null,
            )
        )
    }

    val userId = PaywallConfig.extraDataProvider.getUserId()
    val priceTier = PaywallConfig.extraDataProvider.getPriceTier()

    val result = PayBoxInstance.purchase(
        activity = activity,
        purchaseLaunchData = PurchaseLaunchData(
            product = selectedProduct,
            purchaseParams = PurchaseParams(
                userId = userId,
                sourceId = SubscriptionArgs.source ?: "unknown",
                priceTier = priceTier,
                paywallType = "reminder",
                subscriptionType = SubscriptionArgs.placement,
            )
        )
    )

    if (result is PurchaseResult.Success) {
        // Launched in viewModelScope, not the caller's scope; first() takes the current
        // subscription data, which may be null.
        viewModel.viewModelScope.launch {
            val subscriptionData = PayBoxInstance.getSubscriptionData().first()
            AnalyticsEventBox.send(
                ProEventRequest.ProSuccessRequest(
                    sourceID = SubscriptionArgs.source ?: "unknown",
                    paywallType = "reminder",
                    screen = subscriptionData?.productId ?: "unknown",
                    paywallId = subscriptionData?.orderId ?: "unknown",
                    subscriptionType = SubscriptionArgs.placement,
                    priceTier = null,
                    weeklyPriceId = null,
                    subscriptionId = null,
                )
            )
        }
    }

    // Completed is set for every result, while the success event above is launched but not
    // awaited.
    viewModel.mutableUiState.update {
        it.copy(purchaseResultState = PurchaseStatus.Completed(result))
    }
}
