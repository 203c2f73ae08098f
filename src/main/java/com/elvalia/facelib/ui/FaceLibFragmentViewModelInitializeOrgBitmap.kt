package com.elvalia.facelib.ui

import android.graphics.Bitmap
import android.util.Size
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import java.io.File

/**
 * Sets [sampledImage] to the file at [savedPath] and [sampledImageSize] to the size of [orgBitmap].
 */
internal fun ProcessingPhotoState.withOrgBitmap(savedPath: String, orgBitmap: Bitmap): ProcessingPhotoState {
    // Wrapping the path does not touch the disk, so a missing file is not detected here.
    val file = File(savedPath)
    return copy(
        sampledImage = file,
        sampledImageSize = Size(orgBitmap.width, orgBitmap.height)
    )
}
