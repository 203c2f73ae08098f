/*
 * Pairs a PortraitItem with its Origin; the empty instance uses Origin.NONE, but emptiness is
 * judged from the portrait alone.
 */
package com.elvalia.portraitlib.view.portrait.model

import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem

class PortraitDataModel(val portrait: PortraitItem, val origin: Origin) {

    companion object {

        fun empty() = PortraitDataModel(PortraitItem.empty(), Origin.NONE)
    }

    val isEmpty: Boolean
        get() = portrait.isEmpty()
}
