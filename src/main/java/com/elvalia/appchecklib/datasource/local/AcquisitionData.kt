package com.elvalia.appchecklib.datasource.local

import kotlinx.serialization.Serializable

/**
 * The app check result as stored on the device (app_check_data.json); empty until the first check.
 */
@Serializable
data class AcquisitionData(
    val country: String? = null,
    val region: String? = null,
    val countryLatitude: Double? = null,
    val countryLongitude: Double? = null,
    val isUserReviewer: Boolean? = null,
    val forceUpdate: Boolean? = null,
    val identifier: String? = null,
    val updatedAt: Long? = null,
    val versionCode: Int? = null
)
