/*
 * Holds the stroke being built, the last touch point and a Matrix, and reports each path change to
 * its PathListener.
 */
package com.elvalia.maskeditlib.ui.view.gesture

import android.graphics.Matrix
import com.elvalia.maskeditlib.ui.view.data.SerializablePath

class PathDrawer(val listener: PathListener) {

    var path: SerializablePath? = null

    var lastX = 0f
    var lastY = 0f

    val matrix = Matrix()

    interface PathListener {
        fun onPathChanged(path: SerializablePath)
    }
}
