package com.elvalia.eraserlib.view.data

/** PAINT adds to the mask, CLEAR takes from it; DrawingData parcels the constant's name. */
enum class BrushType {
    CLEAR,
    PAINT
}
