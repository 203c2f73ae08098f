/*
 * Turns the store's launch outcome for a subscription into the result shown to the user. Only a
 * Purchased outcome is verified, and the launch data's purchaseInfo is passed along with the
 * purchase. Verification runs only while the shared VerificationLock is held. The other outcomes
 * map across unchanged and never reach the repository.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import com.elvalia.payboxlib.controller.VerificationLock

/**
 * A subscription bought in the store counts only once the subscription server has verified it.
 */
internal class SubscriptionPurchaseProcessController(
    private val subscriptionRepository: SubscriptionRepository,
    private val verificationLock: VerificationLock
) {

    suspend fun processPurchase(
        purchaseLaunchData: PurchaseLaunchData,
        purchaseLaunchResult: PurchaseLaunchResult
    ): PurchaseUiResult {
        return when (purchaseLaunchResult) {
            is PurchaseLaunchResult.Purchased -> verificationLock.run {
                // Codes -2 (the server answered, not active) and -3 (null, no answer) match the
                // in-app controller's, so callers can tell the two failure kinds apart for either
                // product type.
                when (subscriptionRepository.verify(purchaseLaunchResult.purchase, purchaseLaunchData.purchaseInfo)) {
                    is SubscriptionData.Active -> PurchaseUiResult.Success
                    is SubscriptionData.Inactive -> PurchaseUiResult.Error(-2, "The subscription server did not accept the purchase.")
                    null -> PurchaseUiResult.Error(-3, "The subscription server could not be reached.")
                }
            }
            PurchaseLaunchResult.Cancelled -> PurchaseUiResult.Cancelled
            PurchaseLaunchResult.AlreadyOwned -> PurchaseUiResult.AlreadyOwned
            is PurchaseLaunchResult.Error -> PurchaseUiResult.Error(purchaseLaunchResult.code, purchaseLaunchResult.message)
        }
    }
}
