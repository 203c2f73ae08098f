package com.elvalia.paywalllib.paywalls.calrator

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem
import kotlinx.parcelize.Parcelize

/**
 * What a caller opens the CalraTor (social proof) paywall with: the key its result is sent under,
 * the place it was opened from and the filter shown, the reviews listed, and optionally its A/B
 * test data and the two products (else the app-wide config's).
 */
@Parcelize
data class CalraTorPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filter: String? = null,
    val reviewItems: List<CalraTorReviewItem> = emptyList(),
    val testData: PaywallTestData? = null,
    val calraTorProductInfo: PaywallProductInfo.CalraTorPaywallProductInfo? = null
) : Parcelable
