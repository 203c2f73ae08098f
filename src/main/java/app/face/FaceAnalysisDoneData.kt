/*
 * Holds face analysis figures; -1 marks an unset count or size, and inSampleSize defaults to 1.
 */
package app.face

import android.graphics.RectF

data class FaceAnalysisDoneData(
    val numOfFaces: Int = -1,
    val originalBitmapWidth: Int = -1,
    val originalBitmapHeight: Int = -1,
    val unionRect: RectF? = null,
    val inSampleSize: Int = 1
)
