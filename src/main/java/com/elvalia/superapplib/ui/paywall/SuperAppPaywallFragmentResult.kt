/*
 * Parcelable outcomes a paywall fragment reports: cancel, completed purchase or restored
 * subscription, each a class without fields whose parceling comes from @Parcelize.
 */
package com.elvalia.superapplib.ui.paywall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SuperAppPaywallFragmentResult : Parcelable {
    @Parcelize
    class CancelClicked : SuperAppPaywallFragmentResult()

    @Parcelize
    class PurchaseCompleted : SuperAppPaywallFragmentResult() {
        override fun describeContents(): Int {
            return 0
        }
    }

    @Parcelize
    class SubscriptionRestored : SuperAppPaywallFragmentResult()
}
