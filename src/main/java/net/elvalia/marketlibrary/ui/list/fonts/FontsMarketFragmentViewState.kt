/*
 * Holds the single list resource that the fragment renders.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import app.data.resource.Resource

data class FontsMarketFragmentViewState(
    val fontMarketListResource: Resource<List<FontsMarketItemViewState>>
)
