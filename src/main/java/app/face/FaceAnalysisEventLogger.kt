/*
 * Turns a processing state and face analysis figures into a Bundle. The Bundle holds a result
 * string, the union rectangle size, the full-resolution bitmap size and the face count.
 */
package app.face

import android.os.Bundle
import com.elvalia.facecroplib.ProcessingState

object FaceAnalysisEventLogger {

    fun logFaceAnalysisDone(processingState: ProcessingState, faceAnalysisDoneData: FaceAnalysisDoneData) {

        // States other than the four listed map to unknown.
        val result = when (processingState) {
            is ProcessingState.NoFaceFound -> "no_face_found"
            is ProcessingState.FaceTooSmall -> "face_too_small"
            is ProcessingState.Success -> "successful"
            is ProcessingState.Failed -> "failed"
            else -> "unknown"
        }

        val bundle = Bundle()
        bundle.putString(
            "result",
            result
        )

        val unionRect = faceAnalysisDoneData.unionRect
        // A 200 by 150 union rectangle gives [200.0 : 150.0], and null gives failed.
        val resolution = if (unionRect == null) {
            "failed"
        } else {
            val width = unionRect.width()
            val height = unionRect.height()
            "[${width} : ${height}]"
        }
        bundle.putString("resolution", resolution)

        // Sizes are scaled back by inSampleSize; for example, 1000 by 750 with 4 gives [4000 :
        // 3000], and either side at -1 gives failed.
        val widthHeight =
            if (faceAnalysisDoneData.originalBitmapWidth != -1 && faceAnalysisDoneData.originalBitmapHeight != -1) {
                "[${faceAnalysisDoneData.originalBitmapWidth * faceAnalysisDoneData.inSampleSize} : ${faceAnalysisDoneData.originalBitmapHeight * faceAnalysisDoneData.inSampleSize}]"
            } else {
                "failed"
            }
        bundle.putString("width_height", widthHeight)
        bundle.putInt("num_of_faces", faceAnalysisDoneData.numOfFaces)

    }
}
