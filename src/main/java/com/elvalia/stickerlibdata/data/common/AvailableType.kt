/*
 * Three access tiers, which Gson reads from JSON as "free", "rewarded" or "pro".
 */
package com.elvalia.stickerlibdata.data.common

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
