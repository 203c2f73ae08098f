/*
 * Parcelable settings that travel in fragment arguments to the subscription screen.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionConfig(
    val subscriptionLaunchType: String,
    val itemId: String?,
    val onBoardingStrategy: OnBoardingStrategy,
) : Parcelable {
    /**
     * The no-arg constructor gives launch type "none", no item id and no onboarding.
     */
    constructor() : this(
        subscriptionLaunchType = "none",
        itemId = null,
        onBoardingStrategy = OnBoardingStrategy.DONT_ONBOARD,
    )
}
