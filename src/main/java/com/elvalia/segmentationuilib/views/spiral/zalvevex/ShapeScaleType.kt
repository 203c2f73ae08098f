/*
 * Scale modes that Gson reads from the JSON strings "1" and "2".
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.google.gson.annotations.SerializedName

enum class ShapeScaleType {
    @SerializedName("1")
    NORMAL,

    @SerializedName("2")
    CENTER_CROP
}
