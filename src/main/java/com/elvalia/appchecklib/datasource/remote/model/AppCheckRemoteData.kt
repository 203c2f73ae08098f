/*
 * Holds the fields Gson decodes from a remote app-check JSON response: country, region, its
 * coordinates, a reviewer flag and a forced-update flag. Every field is nullable, so a key missing
 * from the JSON is left as null.
 */
package com.elvalia.appchecklib.datasource.remote.model

import com.google.gson.annotations.SerializedName

internal data class AppCheckRemoteData(
    @field:SerializedName("country") val country: String?,
    @field:SerializedName("region") val region: String?,
    @field:SerializedName("country_latitude") val countryLatitude: Double?,
    @field:SerializedName("country_longitude") val countryLongitude: Double?,
    @field:SerializedName("is_user_reviewer") val isUserReviewer: Boolean?,
    @field:SerializedName("is_force_update_required") val forceUpdate: Boolean?,
)
