package com.elvalia.eraserlib.view.gesture

import android.graphics.Matrix
import com.elvalia.eraserlib.view.data.SerializablePath

/** The stroke being drawn, in image coordinates, and the last touch point. */
class PathBuilder(val listener: PathListener) {

    var path: SerializablePath? = null

    var lastX = 0f
    var lastY = 0f

    /** Reused to map touch points into image coordinates. */
    val inverseMatrix = Matrix()

    interface PathListener {
        fun onPathChanged(path: SerializablePath)
    }
}
