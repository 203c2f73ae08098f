package com.elvalia.paywalllib.paywalls.calrator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the CalraTor paywall ended: closed, a product bought (or already owned), or a subscription
 * restored.
 */
sealed class CalraTorPaywallFragmentResultAction : Parcelable {

    @Parcelize
    object Closed : CalraTorPaywallFragmentResultAction()

    @Parcelize
    object Purchased : CalraTorPaywallFragmentResultAction()

    @Parcelize
    object Restored : CalraTorPaywallFragmentResultAction()
}
