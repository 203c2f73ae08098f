package com.elvalia.paywalllib.paywalls.hidden

/**
 * The analytics events of the paywall's own controls.
 */
enum class BillingUITrackerEventName(val eventName: String) {
    ProTrialEnabled("proTrialEnabled"),
    ProTrialDisabled("proTrialDisabled"),
    GoPlayStoreClicked("proGoPlayStore"),
    ProClosed("proClose")
}
