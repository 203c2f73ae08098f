/*
 * Immutable snapshot of the eraser screen state: image id and file paths, drawn paths, eraser
 * settings, undo/redo availability, pro and promo flags, and optional transformation data.
 */
package com.elvalia.eraserlib

import com.elvalia.eraserlib.view.data.DrawingData

internal data class EraserFragmentViewState(
    val imageId: String,
    val originalFilePath: String,
    val selectedFilePath: String,
    val pathList: List<DrawingData>,
    val eraserThickness: Int,
    val eraserType: EraserType,
    val canUndo: Boolean,
    val canRedo: Boolean,
    val isUserPro: Boolean,
    val shouldShowTryAdvancedPromo: Boolean,
    val imageTransformationData: ImageTransformationData?,
)
