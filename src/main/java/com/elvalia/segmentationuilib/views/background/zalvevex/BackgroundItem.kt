/*
 * Models one background choice, either filled by Gson from the JSON keys bgId, iconUrl, bgUrl and
 * pro, or built in code through the companion factories. Three reserved ids mark special entries
 * that have no download, and the is-checks recognise them by comparing backgroundId as a string.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import android.graphics.Bitmap
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.google.gson.annotations.SerializedName

/**
 * categoryId stays at -99999 when nothing sets it, as with items made by empty().
 */
data class BackgroundItem(
    @SerializedName("bgId")
    var backgroundId: String? = null,
    @SerializedName("iconUrl")
    var iconPath: String? = null,
    @SerializedName("bgUrl")
    var backgroundUrl: String? = null,
    @SerializedName("pro")
    var pro: Boolean? = false,
    var origin: Origin = Origin.NONE,
    var categoryId: Int = -99999,
    var hideAdjustmentView: Boolean? = null,
    var customBitmap: Bitmap? = null
) {

    companion object {

        // Reserved background ids for the special, non-downloadable items
        private const val REMOVAL_BACKGROUND_IDENTIFIER = "-2"
        private const val EMPTY_BACKGROUND_IDENTIFIER = "-1"
        private const val CUSTOM_BACKGROUND_IDENTIFIER = "-3"

        /**
         * The custom entry carries its image in customBitmap rather than in a URL.
         */
        fun custom(bitmap: Bitmap?, categoryId: Int): BackgroundItem {
            return BackgroundItem(
                backgroundId = CUSTOM_BACKGROUND_IDENTIFIER,
                categoryId = categoryId,
                customBitmap = bitmap
            )
        }

        fun removal(categoryId: Int): BackgroundItem {
            return BackgroundItem(backgroundId = REMOVAL_BACKGROUND_IDENTIFIER, categoryId = categoryId);
        }

        fun empty(): BackgroundItem {
            return BackgroundItem(
                backgroundId = EMPTY_BACKGROUND_IDENTIFIER
            )
        }
    }

    /**
     * A null backgroundId makes all three checks return false.
     */
    fun isCustom(): Boolean {
        return backgroundId == CUSTOM_BACKGROUND_IDENTIFIER
    }

    fun isRemoval(): Boolean {
        return backgroundId == REMOVAL_BACKGROUND_IDENTIFIER
    }

    fun isEmpty(): Boolean {
        return backgroundId == EMPTY_BACKGROUND_IDENTIFIER
    }
}
