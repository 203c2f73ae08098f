package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.Origin
import i8.b_2

data class FXItem(
    @b_2("id") var fxId: String? = null,
    @b_2("icon") var iconPath: String? = null,
    @b_2("url") var fxUrl: String? = null,
    @b_2("pro") var isProItem: Boolean? = false,
    @b_2("scale") var scaleType: FXScaleType = FXScaleType.FIT,
    @b_2("blend") var blendMode: FXBlendMode = FXBlendMode.NORMAL,
    var origin: Origin = Origin.NONE
) {

    /**
     * Only a null fxId makes an item empty; the other fields are not checked.
     */
    fun isEmpty() = fxId == null

    companion object {
        /**
         * Every field keeps its default, so the result always reports isEmpty().
         */
        fun empty() = FXItem()
    }
}
