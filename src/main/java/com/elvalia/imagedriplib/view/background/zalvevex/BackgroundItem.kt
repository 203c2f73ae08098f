/*
 * Background entry read from JSON by Gson; origin and itemType are set afterwards by the combine
 * mapper.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.elvalia.imagedriplib.view.main.model.Origin
import com.google.gson.annotations.SerializedName

data class BackgroundItem(
    @SerializedName("id") var backgroundId: String? = null,
    @SerializedName("icon") var iconPath: String? = null,
    @SerializedName("bg") var backgroundUrl: String? = null,
    @SerializedName("bgColor") var backgroundColorId: String? = null,
    @SerializedName("pro") var premium: Boolean? = false,
    var origin: Origin = Origin.NONE,
    var itemType: BackgroundItemType = BackgroundItemType.CENTER
) {
    companion object {
        /**
         * Has no id, so isEmpty() returns true, but it still carries the default colour id.
         */
        fun empty() = BackgroundItem(backgroundColorId = DEFAULT_BACKGROUND_COLOR_ID)

        const val DEFAULT_BACKGROUND_COLOR_ID = "cl_93"
    }

    /**
     * Emptiness depends only on the id, not on the icon, URL or colour.
     */
    fun isEmpty() = backgroundId == null
}
