/*
 * Turns the store's launch outcome for an in-app product into the result shown to the user. Only a
 * Purchased outcome reaches the repository's verify, and that runs inside the shared
 * VerificationLock, so it waits while a sync or another verification holds the lock. Cancelled,
 * AlreadyOwned and store errors map straight across without contacting the server.
 */
package com.elvalia.payboxlib.controller.purchase.inapp

import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import com.elvalia.payboxlib.controller.VerificationLock

/**
 * An in-app product bought in the store counts only once the purchase server has verified it.
 */
internal class InAppProductPurchaseProcessController(
    private val inAppProductRepository: InAppProductRepository,
    private val verificationLock: VerificationLock
) {

    suspend fun processPurchase(purchaseLaunchResult: PurchaseLaunchResult): PurchaseUiResult {
        return when (purchaseLaunchResult) {
            is PurchaseLaunchResult.Purchased -> verificationLock.run {
                // The type of the verified data decides the result: Active is success, Inactive is
                // error -2, and null, where no answer came, is error -3.
                when (inAppProductRepository.verify(purchaseLaunchResult.purchase)) {
                    is InAppProductData.Active -> PurchaseUiResult.Success
                    is InAppProductData.Inactive -> PurchaseUiResult.Error(-2, "The purchase server did not accept the purchase.")
                    null -> PurchaseUiResult.Error(-3, "The purchase server could not be reached.")
                }
            }
            PurchaseLaunchResult.Cancelled -> PurchaseUiResult.Cancelled
            PurchaseLaunchResult.AlreadyOwned -> PurchaseUiResult.AlreadyOwned
            is PurchaseLaunchResult.Error -> PurchaseUiResult.Error(purchaseLaunchResult.code, purchaseLaunchResult.message)
        }
    }
}
