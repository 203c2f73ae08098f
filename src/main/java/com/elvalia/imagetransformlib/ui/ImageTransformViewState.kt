/*
 * Wraps the selected transformation type as the single value the view model's state emits.
 */
package com.elvalia.imagetransformlib.ui

data class ImageTransformViewState(val transformationType: TransformationType)
