/*
 * Gson-mapped portrait entry in which a null portraitId marks the empty item.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.portraitlib.view.main.model.Origin
import com.google.gson.annotations.SerializedName

data class PortraitItem(
        @SerializedName("portraitId")
        var portraitId: String? = null,

        @SerializedName("iconPath")
        var iconPath: String? = null,

        @SerializedName("portraitUrl")
        val portraitUrl: String? = null,

        @SerializedName("maskColor")
        val maskColor: PortraitColor? = null,

        @SerializedName("premium")
        var premium: Boolean? = false,

        var origin: Origin = Origin.NONE,
        var currentMaskColor: PortraitColor? = maskColor
) {

    /**
     * Only portraitId decides emptiness; empty() leaves every field at its default, so its result
     * always passes this check.
     */
    fun isEmpty(): Boolean {
        return portraitId == null
    }

    companion object {
        fun empty(): PortraitItem {
            return PortraitItem()
        }
    }
}
