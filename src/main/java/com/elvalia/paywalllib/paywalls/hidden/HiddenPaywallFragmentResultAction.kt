package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the hidden paywall ended: closed, a product bought (or already owned), or a subscription
 * restored.
 */
sealed class HiddenPaywallFragmentResultAction : Parcelable {

    @Parcelize
    object Closed : HiddenPaywallFragmentResultAction()

    @Parcelize
    object Purchased : HiddenPaywallFragmentResultAction()

    @Parcelize
    object Restored : HiddenPaywallFragmentResultAction()
}
