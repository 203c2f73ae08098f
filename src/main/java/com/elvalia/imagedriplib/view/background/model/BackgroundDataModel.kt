/*
 * Pairs a background item with the Origin it came from; emptiness depends only on the item, and
 * empty() uses Origin.NONE.
 */
package com.elvalia.imagedriplib.view.background.model

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.model.Origin

class BackgroundDataModel(
    val background: BackgroundItem,
    val origin: Origin
) {

    fun isEmpty() = background.isEmpty()

    companion object {
        fun empty() = BackgroundDataModel(BackgroundItem.empty(), Origin.NONE)
    }
}
