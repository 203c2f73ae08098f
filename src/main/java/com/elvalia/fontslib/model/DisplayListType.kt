/*
 * Which list an item belongs to, which Gson parses from the JSON strings "main" or "market".
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

/*
Main
Market
 */
enum class DisplayListType {

    @SerializedName("main")
    MAIN,

    @SerializedName("market")
    MARKET
}
