/*
 * Resets the purchase flow state to idle by emitting the shared idle instance.
 */
package com.elvalia.billinguilib.fragment.purchase

suspend fun PurchaseViewModel.clearRestoreState() {
    mutableProductState.emit(PurchaseState.Idle.INSTANCE)
}
