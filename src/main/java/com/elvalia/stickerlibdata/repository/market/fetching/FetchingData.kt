/*
 * Progress snapshot for one market: downloaded versus total collection items.
 */
package com.elvalia.stickerlibdata.repository.market.fetching

data class FetchingData(
    val marketId: String,
    val downloadedCollectionItemCount: Int,
    val totalCollectionItemCount: Int
)
