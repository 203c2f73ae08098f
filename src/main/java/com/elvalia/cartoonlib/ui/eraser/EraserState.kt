/*
 * States for the eraser screen: Idle and Empty hold no data, and Success holds a bitmap, eraser
 * data and an optional watermark.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.graphics.Bitmap
import com.elvalia.cartoonlib.core.data.WatermarkData

internal sealed class EraserState {

    object Idle : EraserState()

    object Empty : EraserState()

    data class Success(
        val bitmap: Bitmap,
        val eraserData: EraserData,
        val watermarkData: WatermarkData?
    ) : EraserState()
}
