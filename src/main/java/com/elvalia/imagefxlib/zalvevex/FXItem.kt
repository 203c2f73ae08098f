/*
 * Holds one effect entry that Gson fills from the keys id, icon, url, pro, scale and blend, while
 * origin carries no annotation.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.Origin
import com.google.gson.annotations.SerializedName

data class FXItem(
    @SerializedName("id") var fxId: String? = null,
    @SerializedName("icon") var iconPath: String? = null,
    @SerializedName("url") var fxUrl: String? = null,
    @SerializedName("pro") var isProItem: Boolean? = false,
    @SerializedName("scale") var scaleType: FXScaleType = FXScaleType.FIT,
    @SerializedName("blend") var blendMode: FXBlendMode = FXBlendMode.NORMAL,
    var origin: Origin = Origin.NONE
) {

    /**
     * Emptiness rests only on fxId being null, so the item from empty() counts as empty.
     */
    fun isEmpty() = fxId == null

    companion object {
        fun empty() = FXItem()
    }
}
