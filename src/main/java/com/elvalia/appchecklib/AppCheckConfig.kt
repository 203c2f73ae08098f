/*
 * Bundles an app ID with a version code that defaults to 100502.
 */
package com.elvalia.appchecklib

/**
 * Two configs are equal when both fields match.
 */
data class AppCheckConfig(
    val appID: String,
    val appVersionCode: Int = 100502
)
