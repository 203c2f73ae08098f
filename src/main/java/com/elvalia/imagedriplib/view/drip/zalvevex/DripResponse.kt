package com.elvalia.imagedriplib.view.drip.zalvevex

import i8.b_2

/**
 * Drip datayı modeller
 */
data class DripResponse(

    @b_2("urlPrefix")
    val urlPrefix: String,

    @b_2("drips")
    var drips: List<DripItem>? = null
)
