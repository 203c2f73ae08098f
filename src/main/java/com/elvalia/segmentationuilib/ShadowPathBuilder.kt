/*
 * Turns a segmentation bitmap into a closed outline Path built from OpenCVLib's border points. A
 * null bitmap or a missing border gives an empty path.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Path
import com.elvalia.opencvlib.OpenCVLib

internal fun buildShadowPath(bitmap: Bitmap?): Path {
    val path = Path()
    if (bitmap == null) return path

    // Border comes as flat x,y pairs
    val segmentationBorder = OpenCVLib.getSegmentationBorder(bitmap)
    // Needs at least two points. For example, [0,0,10,0,10,5] gives moveTo(0,0), lineTo(10,0),
    // lineTo(10,5), then close.
    if (segmentationBorder != null && segmentationBorder.size > 2) {
        path.moveTo(segmentationBorder[0].toFloat(), segmentationBorder[1].toFloat())
        for (i in 2 until segmentationBorder.size step 2) {
            path.lineTo(segmentationBorder[i].toFloat(), segmentationBorder[i + 1].toFloat())
        }
        path.close()
    }
    return path
}
