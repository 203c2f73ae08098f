package com.elvalia.imagesharelib

import android.graphics.Bitmap

/**
 *
 * Data class of thumbnail result
 *
 */
internal data class ThumbnailResult(val thumbnailBitmap: Bitmap?)
