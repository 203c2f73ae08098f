/*
 * Groups the font list and the market list, each empty by default.
 */
package com.elvalia.fontslib.model

data class FontResponse(

    val fonts: List<FontItem> = arrayListOf(),
    val markets: List<MarketItem> = arrayListOf()
)
