/*
 * Two pro types, which Gson reads from the lowercase JSON strings paywall and card.
 */
package com.elvalia.magiclib.magiclibdata.data.model

import com.google.gson.annotations.SerializedName

enum class ProType {
    @SerializedName("paywall")
    PAYWALL,

    @SerializedName("card")
    CARD
}
