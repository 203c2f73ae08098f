/*
 * Carries the sticker list and the changed row, where -1 means all rows.
 */
package net.elvalia.marketlibrary.ui.list.sticker

internal data class StickerMarketItemChangedEvent(
    val changedPosition: Int = -1,
    val itemViewStateList: List<StickersMarketItemViewState> = mutableListOf()
)
