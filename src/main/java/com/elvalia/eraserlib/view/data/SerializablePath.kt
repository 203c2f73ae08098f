package com.elvalia.eraserlib.view.data

import android.graphics.Path
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A [Path] that keeps its moveTo/lineTo/quadTo steps, so that it can be written to a parcel or a
 * saved state and built again when read.
 */
class SerializablePath : Path(), Serializable {

    private val actions = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        actions.add(floatArrayOf(MOVE, x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        actions.add(floatArrayOf(LINE, x, y))
        super.lineTo(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        actions.add(floatArrayOf(QUAD, x1, y1, x2, y2))
        super.quadTo(x1, y1, x2, y2)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        for (action in actions) {
            when (action[0]) {
                MOVE -> super.moveTo(action[1], action[2])
                LINE -> super.lineTo(action[1], action[2])
                QUAD -> super.quadTo(action[1], action[2], action[3], action[4])
            }
        }
    }

    private companion object {
        private const val serialVersionUID = 1L
        const val MOVE = 0f
        const val LINE = 1f
        const val QUAD = 2f
    }
}
