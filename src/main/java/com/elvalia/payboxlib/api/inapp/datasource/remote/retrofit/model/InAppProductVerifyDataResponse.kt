/*
 * Gson model of the in-app verify answer; the repository treats a null data as no answer.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class InAppProductVerifyDataResponse(
    @SerializedName("data") val data: InAppProductStatus?
)
