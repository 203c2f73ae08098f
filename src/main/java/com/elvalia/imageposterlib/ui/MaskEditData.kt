package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

//////////////////////////////////////////////////////////////////
///////////////// Mask Edit Logic ////////////////////////////////
//////////////////////////////////////////////////////////////////

/**
 * MaskEditData:
 *
 * maskEditFragmentRequestData is the mask edit request parameter.
 * sourceBitmap is the image origin bitmap.
 * segmentedBitmap is the segmented result bitmap.
 */
data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
