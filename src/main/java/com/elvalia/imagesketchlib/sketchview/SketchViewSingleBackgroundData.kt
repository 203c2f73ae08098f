/*
 * Pairs an optional bitmap with an optional local path. Equality uses both fields.
 */
package com.elvalia.imagesketchlib.sketchview

import android.graphics.Bitmap

class SketchViewSingleBackgroundData(val bitmap: Bitmap?, val localPath: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchViewSingleBackgroundData) return false

        if (localPath != other.localPath) return false
        if (bitmap != other.bitmap) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and the 31 multiplier mixes the two hashes. With both fields null,
        // the hash is 0.
        var result = localPath?.hashCode() ?: 0
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SketchViewSingleBackgroundData(localPath=$localPath, bitmap=$bitmap)"
    }

}
