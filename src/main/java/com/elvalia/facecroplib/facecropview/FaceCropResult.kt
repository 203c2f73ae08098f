package com.elvalia.facecroplib.facecropview

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

sealed class FaceCropResult {
    data class Cropped(val bitmap: Bitmap?) : FaceCropResult()

    data class LoadError(val filePath: String, val error: Throwable) : FaceCropResult()

    data class RegionError(val region: Rect, val bitmapRect: RectF, val error: Throwable) : FaceCropResult()

    data class UnknownError(val error: Throwable) : FaceCropResult()
}
