/*
 * A parcelable detail model that is either a font market item or a sticker market entity, and
 * gives each a prefixed key.
 */
package net.elvalia.marketlibrary.ui.model

import android.os.Parcelable
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlinx.parcelize.Parcelize

sealed class MarketDetailModel : Parcelable {

    /**
     * For example, a sticker entity with marketGroupId 7 gives "market_sticker_7".
     */
    fun getMarketKey(): String {
        return when (this) {
            is Font -> {
                "market_font_${marketItem.marketGroupId}"
            }
            is Sticker -> {
                "market_sticker_${marketItem.marketGroupId}"
            }
        }
    }

    /**
     * An empty font list counts as available, because all() on an empty list is true.
     */
    @Parcelize
    data class Font(val marketItem: MarketItem) : MarketDetailModel() {
        // True when every font is downloaded or every font belongs to the main list.
        fun isAvailable(): Boolean =
            marketItem.fontItemList.all { it.isDownloaded } ||
                marketItem.fontItemList.all { it.displayListType == DisplayListType.MAIN }
    }

    @Parcelize
    data class Sticker(val marketItem: StickerMarketEntity) : MarketDetailModel()
}
