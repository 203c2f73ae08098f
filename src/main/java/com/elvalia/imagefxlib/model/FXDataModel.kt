/*
 * Pairs an effect item with the Origin it came from, and builds an empty placeholder tagged
 * Origin.NONE.
 */
package com.elvalia.imagefxlib.model

import com.elvalia.imagefxlib.zalvevex.FXItem

class FXDataModel(val fx: FXItem, val origin: Origin) {
    companion object {
        fun empty(): FXDataModel {
            return FXDataModel(FXItem.empty(), Origin.NONE)
        }
    }

    fun isEmpty() = fx.isEmpty()
}
