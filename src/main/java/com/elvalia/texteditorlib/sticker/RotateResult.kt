package com.elvalia.texteditorlib.sticker

/**
 * The rotation, in degrees, that a rotate step applies after snapping.
 */
class RotateResult(val degrees: Float)
