package com.elvalia.superapplib.ui.paywall

import com.elvalia.payboxlib.PurchaseResult

/**
 * None is the absence of a result. Purchased carries the library's PurchaseResult as received.
 */
sealed class PurchaseResultState {
    class Purchased(val purchaseResult: PurchaseResult) : PurchaseResultState()
    object None : PurchaseResultState()
}
