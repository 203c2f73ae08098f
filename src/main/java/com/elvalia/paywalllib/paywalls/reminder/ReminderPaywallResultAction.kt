package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the reminder paywall ended, sent to the caller under the request's key.
 */
sealed class ReminderPaywallResultAction : Parcelable {
    @Parcelize
    object Closed : ReminderPaywallResultAction()

    @Parcelize
    object Purchased : ReminderPaywallResultAction()

    @Parcelize
    object Restored : ReminderPaywallResultAction()
}
