/*
 * Describes the market tab kinds as parcelable sealed subtypes, each carrying a title string
 * resource id that the pager adapter resolves.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MarketTabItem(open val title: Int) : Parcelable {
    @Parcelize
    data class FontMarketTabItem(override val title: Int) : MarketTabItem(title)

    @Parcelize
    data class StickerMarketTabItem(override val title: Int) : MarketTabItem(title)
}
