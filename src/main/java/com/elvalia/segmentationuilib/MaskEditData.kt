/*
 * Holds what a mask-editing screen needs: its request data plus optional source and segmented
 * bitmaps.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
