/*
 * Carries the bitmap and keys for one request. itemId and serverId are fixed constants, so only
 * baseCachePath, imageKey and bitmap vary between instances.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.Bitmap

data class ToonArtRequestModel(val baseCachePath: String, var imageKey: String, val bitmap: Bitmap) {
    val itemId: String = "facelab_profilea"
    val serverId: String = "profilea"

    /**
     * Always null, so it contributes 0 to the hash.
     */
    val isItemPro: Boolean? = null

    override fun toString(): String {

        return "ToonArtRequestModel(baseCachePath=$baseCachePath, itemId=$itemId, serverId=$serverId, " +
            "imageKey=$imageKey, isItemPro=$isItemPro, bitmap=$bitmap)"

    }

    // Hash covers all fields in declaration order: baseCachePath, itemId, serverId, imageKey, isItemPro, bitmap
    override fun hashCode(): Int {
        var result = baseCachePath.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + serverId.hashCode()
        result = result * 31 + imageKey.hashCode()
        result = result * 31 + (isItemPro?.hashCode() ?: 0)
        result = result * 31 + bitmap.hashCode()
        return result
    }

    /**
     * Example: baseCachePath "/c/" and imageKey "k1" give "/c/k1_profilea", with no separator
     * added after baseCachePath.
     */
    fun getCacheKey(): String {
        return baseCachePath + imageKey + "_" + serverId
    }
}
