/*
 * Parcelable gradient that Gson fills from the colorList and angle keys; Parcelize generates its
 * parcel code.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortraitGradient(
        @SerializedName("colorList")
        val colorList: List<String>,

        @SerializedName("angle")
        val angle: Int
) : Parcelable
