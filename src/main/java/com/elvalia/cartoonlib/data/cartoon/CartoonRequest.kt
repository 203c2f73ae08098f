/*
 * Holds one cartoon job's input: the bitmap, its source path and an optional model type, with
 * value equality over all three fields.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap

class CartoonRequest(
    val bitmap: Bitmap,
    val filePath: String,
    val modelType: String?
) {
    override fun toString(): String {
        return "CartoonRequestModel(filePath=$filePath, bitmap=$bitmap, modelType=$modelType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartoonRequest) return false
        if (filePath != other.filePath) return false
        if (bitmap != other.bitmap) return false
        if (modelType != other.modelType) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, so equal requests hash alike; a null
     * modelType adds 0.
     */
    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + bitmap.hashCode()
        result = 31 * result + (modelType?.hashCode() ?: 0)
        return result
    }
}
