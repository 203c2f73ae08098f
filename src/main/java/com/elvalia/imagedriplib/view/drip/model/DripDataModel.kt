package com.elvalia.imagedriplib.view.drip.model

import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.model.Origin

class DripDataModel(
    val drip: DripItem,
    val origin: Origin
) {

    /**
     * Emptiness depends only on the drip item; origin is ignored.
     */
    fun isEmpty() = drip.isEmpty()
}
