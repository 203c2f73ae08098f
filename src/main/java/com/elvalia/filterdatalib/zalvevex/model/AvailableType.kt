/*
 * Access tiers for a filter, which Gson reads from lowercase JSON strings.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free") FREE, @SerializedName("rewarded") REWARDED, @SerializedName("pro") PRO
}
