package com.elvalia.maskeditlib.ui.view.data

import android.graphics.Path
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A [Path] that keeps the moves and curves it is built from, so that a stroke can travel in a
 * Parcel (DrawingData writes it as a Serializable) and be drawn again after it is read back.
 */
class SerializablePath : Path(), Serializable {

    /** Each entry is an operation code followed by its coordinates. */
    private var actions = ArrayList<FloatArray>()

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

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeInt(actions.size)
        actions.forEach { out.writeObject(it) }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        actions = ArrayList()
        repeat(input.readInt()) {
            val action = input.readObject() as FloatArray
            when (action[0]) {
                MOVE -> moveTo(action[1], action[2])
                LINE -> lineTo(action[1], action[2])
                else -> quadTo(action[1], action[2], action[3], action[4])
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
