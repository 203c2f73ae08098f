/*
 * Pairs a market entry with its download status. The status is a var so that the view model can
 * update it in place.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingData
import app.data.resource.Resource

data class StickersMarketItemViewState(
    val marketItem : StickerMarketEntity,
    var downloadFetchingData : Resource<FetchingData>?
)
