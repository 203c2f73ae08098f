package com.elvalia.appchecklib.datasource.remote.model

import json.JsonKey

/**
 * Every field is nullable, so a response missing any key still maps; readers must handle null.
 */
internal data class AppCheckRemoteData(
    @field:JsonKey("country") val country: String?,
    @field:JsonKey("region") val region: String?,
    @field:JsonKey("country_latitude") val countryLatitude: Double?,
    @field:JsonKey("country_longitude") val countryLongitude: Double?,
    @field:JsonKey("is_user_reviewer") val isUserReviewer: Boolean?,
    @field:JsonKey("is_force_update_required") val forceUpdate: Boolean?,
)
