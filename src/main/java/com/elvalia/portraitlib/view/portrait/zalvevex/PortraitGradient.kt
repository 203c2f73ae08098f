package com.elvalia.portraitlib.view.portrait.zalvevex

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so any new field must go there to survive
 * parcelling.
 */
@Parcelize
data class PortraitGradient(
        @JsonKey("colorList")
        val colorList: List<String>,

        @JsonKey("angle")
        val angle: Int
) : Parcelable
