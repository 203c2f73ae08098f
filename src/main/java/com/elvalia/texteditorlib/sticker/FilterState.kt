package com.elvalia.texteditorlib.sticker

/**
 * The translation a snap check lets through, in the text's own units.
 */
class FilterState(val dx: Float, val dy: Float)
