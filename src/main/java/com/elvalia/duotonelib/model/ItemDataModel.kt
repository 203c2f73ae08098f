/*
 * Describes one item: its id, icon URL, background, layer data, a color filter, and where the item
 * came from.
 */
package com.elvalia.duotonelib.model

import android.graphics.ColorFilter
import com.elvalia.duotonelib.zalvevex.BackgroundData
import com.elvalia.duotonelib.zalvevex.LayerData

data class ItemDataModel(
    val id: String,
    val iconUrl: String,
    val backgroundData: BackgroundData,
    val duoColorMatrix: ColorFilter,
    val layerData: LayerData,
    val origin: Origin = Origin.NONE

)
