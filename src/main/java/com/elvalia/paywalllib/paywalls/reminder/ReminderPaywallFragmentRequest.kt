package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What a caller opens the reminder paywall with: the key its result is sent under and the place the
 * paywall was opened from; the purchase's context, promo code and A/B test data are optional.
 */
@Parcelize
data class ReminderPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val contextId: String? = null,
    val promoCode: String? = null,
    val testData: PaywallTestData? = null,
) : Parcelable
