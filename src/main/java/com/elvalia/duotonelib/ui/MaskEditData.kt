/*
 * Bundles a mask edit request with its optional source bitmap and optional segmented bitmap.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?,
)
