/*
 * Pairs a container rectangle with the matrix that places it, and carries reusable scratch
 * matrices, a rect and a two-float point buffer. Equality and hashing use only the size and
 * matrix, so the scratch objects and mappedBounds never affect comparisons.
 */
package com.elvalia.texteditorlib.sticker

import android.graphics.Matrix
import android.graphics.RectF

class ContainerData(
    val containerSize: RectF,
    val containerMatrix: Matrix
) {

    val scratchMatrix = Matrix()
    val scratchRect = RectF()
    val inverseMatrix = Matrix()
    val transformMatrix = Matrix()
    val pointBuffer = FloatArray(2)
    /**
     * Computed once at construction, so later mutation of containerSize or containerMatrix leaves
     * this rect stale.
     */
    val mappedBounds = RectF().also { containerMatrix.mapRect(it, containerSize) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContainerData) return false

        if (containerSize != other.containerSize) return false
        if (containerMatrix != other.containerMatrix) return false

        return true
    }

    override fun hashCode(): Int {
        var result = containerSize.hashCode()
        result = 31 * result + containerMatrix.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContainerData(containerSize=$containerSize, containerMatrix=$containerMatrix)"
    }
}
