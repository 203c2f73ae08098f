/*
 * Maps the JSON values "free" and "pro" to an item's availability.
 */
package com.elvalia.imageposterlib.zalvevex

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free")
    FREE,
    @SerializedName("pro")
    PRO
}
