/*
 * Copies the photo state with only selectedFaceId replaced, null included.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState

internal fun ProcessingPhotoState.selectFace(faceId: String?) = copy(selectedFaceId = faceId)
