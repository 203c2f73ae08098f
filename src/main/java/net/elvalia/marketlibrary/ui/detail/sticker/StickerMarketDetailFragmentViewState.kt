/*
 * Pairs a sticker market item with its latest download status and derives an integer download
 * percentage from the downloaded and total item counts.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import com.elvalia.stickerlibdata.repository.market.fetching.FetchingData
import app.data.resource.Resource
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

data class StickerMarketDetailFragmentViewState(
    val marketDetailModel: MarketDetailModel.Sticker,
    val downloadFetchingData: Resource<FetchingData>? = null,
) {

    val progress: Int
        get() {

            val downloadedItemCount = downloadFetchingData?.data?.downloadedCollectionItemCount ?: 0
            val totalItemCount = downloadFetchingData?.data?.totalCollectionItemCount ?: 0

            // Missing data or zero counts give 0, which avoids dividing by zero; for example, 3 of
            // 8 items gives 37.5, which is truncated to 37.
            return if (totalItemCount > 0 && downloadedItemCount > 0) {
                ((downloadedItemCount / totalItemCount.toDouble()) * 100).toInt()
            } else {
                0
            }
        }
}
