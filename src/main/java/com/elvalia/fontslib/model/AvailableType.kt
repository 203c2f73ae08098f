/*
 * Access tiers for fonts and markets, which Gson parses from the lowercase JSON strings.
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

/*
Free
Rewarded
Pro
 */
enum class AvailableType {

    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
