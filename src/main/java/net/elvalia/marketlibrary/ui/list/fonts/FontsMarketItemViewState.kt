/*
 * Pairs a market entry with its latest download result.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import app.fonts.FontDownloadResult

data class FontsMarketItemViewState(
    val marketItem: MarketItem,
    var multipleFontDownloadResponse: FontDownloadResult? = null
) {
    /**
     * Returns true when every font is downloaded or has display type MAIN; an entry with no fonts
     * counts as downloaded.
     */
    fun allFontsDownloaded(): Boolean {
        return marketItem.fontItemList.all {
            it.isDownloaded || it.displayListType == DisplayListType.MAIN
        }
    }
}
