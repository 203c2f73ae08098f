/*
 * Immutable snapshot of the font detail screen, pairing the detail model with the latest download
 * result.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import app.fonts.FontDownloadResult
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

data class FontMarketDetailViewState(
    val marketDetailModel: MarketDetailModel.Font,
    val multipleFontDownloadResponse: FontDownloadResult?
) {
    override fun toString(): String {
        return "FontMarketDetailFragmentViewState(marketDetailModel=$marketDetailModel, multipleFontDownloadResponse=$multipleFontDownloadResponse)"
    }
}
