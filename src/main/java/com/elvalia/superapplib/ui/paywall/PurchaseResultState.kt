package com.elvalia.superapplib.ui.paywall

import com.elvalia.payboxlib.PurchaseUiResult

/**
 * None is the absence of a result. Purchased carries the library's PurchaseUiResult as received.
 */
sealed class PurchaseResultState {
    class Purchased(val purchaseResult: PurchaseUiResult) : PurchaseResultState()
    object None : PurchaseResultState()
}
