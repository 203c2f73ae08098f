package cysatix

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Holds the bounds and the position matrix of a pop art bitmap item.
 *
 * @property rect     the item's bounds.
 * @property positionMatrix the item's position matrix.
 */
data class CysaTixBitmapItem(
    val rect: RectF,
    val positionMatrix: Matrix
) {

    /**
     * RectF and Matrix are both mutable, so changing either after use as a hash key loses the
     * entry.
     */
    override fun hashCode(): Int = positionMatrix.hashCode() * 31 + rect.hashCode()

    override fun toString(): String = "CysaTixBitmapItem(positionMatrix=$positionMatrix, rect=$rect)"
}
