package com.elvalia.gif

import android.graphics.Bitmap

/**
 * One update from GifPlayer: the bitmap for INITIALIZE, the frame's ARGB pixels for UPDATE.
 */
class FrameResult(
    val type: FrameState,
    val bitmap: Bitmap?,
    val pixels: IntArray?
)
