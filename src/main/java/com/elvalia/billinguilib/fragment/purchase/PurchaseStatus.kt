/*
 * A purchase is either still pending or completed, carrying its UI result.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PurchaseUiResult

sealed class PurchaseStatus {
    object Pending : PurchaseStatus()
    class Completed(val purchaseResult: PurchaseUiResult) : PurchaseStatus()
}
