/*
 * Scale choices that Gson binds to the exact strings FIT and FILL.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName

enum class FXScaleType {
    @SerializedName("FIT") FIT,
    @SerializedName("FILL") FILL
}
