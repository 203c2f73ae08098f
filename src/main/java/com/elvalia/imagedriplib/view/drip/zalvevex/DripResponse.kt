package com.elvalia.imagedriplib.view.drip.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * Drip datayı modeller
 */
data class DripResponse(

    @SerializedName("urlPrefix")
    val urlPrefix: String,

    @SerializedName("drips")
    var drips: List<DripItem>? = null
)
