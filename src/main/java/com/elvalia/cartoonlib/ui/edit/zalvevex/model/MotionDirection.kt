/*
 * Direction of a motion, mapped by Gson from the JSON values "left" and "right".
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.google.gson.annotations.SerializedName

enum class MotionDirection {
    @SerializedName("left")
    LEFT,

    @SerializedName("right")
    RIGHT,
}
