package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What a caller opens the hidden paywall with: the key its result is sent under, the place it was
 * opened from and the filter shown, the before and after pictures (an address Glide loads), and
 * optionally its A/B test data and the two products (else the app-wide config's).
 */
@Parcelize
data class HiddenPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filter: String? = null,
    val beforeImage: String? = null,
    val afterImage: String? = null,
    val testData: PaywallTestData? = null,
    val hiddenProductInfo: PaywallProductInfo.HiddenPaywallProductInfo? = null
) : Parcelable
