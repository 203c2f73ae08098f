/*
 * Computes a snapped translation for a text sticker. The text bounds are mapped through the text
 * matrix and the container's scratch matrix, and each axis is then tested against the container's
 * center, then its near edge, then its far edge, within 5 units. Only a center snap sets a snapped
 * flag, and the listeners fire when a flag differs from the previous call's, so the wasSnapped
 * fields carry state between calls. The offsets are returned divided by the container matrix's
 * uniform scale.
 */
package slider

import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.texteditorlib.sticker.ContainerData
import com.elvalia.texteditorlib.sticker.FilterState
import com.elvalia.texteditorlib.sticker.copyMatrix
import com.elvalia.texteditorlib.sticker.uniformScale

class StickerSnapper {
    /**
     * Reused across calls as the mapRect destination; each calculateSnap overwrites it.
     */
    val tempRect: RectF = RectF()

    var wasSnappedX: Boolean = false
    var wasSnappedY: Boolean = false
    var snapOffsetX: Float = 0f
    var snapOffsetY: Float = 0f

    var onSnapXChanged: ((Boolean) -> Unit)? = null
    var onSnapYChanged: ((Boolean) -> Unit)? = null

    fun calculateSnap(
        textRectF: RectF,
        textMatrix: Matrix,
        containerData: ContainerData,
        transX: Float,
        transY: Float
    ): FilterState {
        val matrix = copyMatrix(textMatrix)
        matrix.postConcat(containerData.scratchMatrix)

        // tempRect now holds textRectF mapped through both matrices and is compared directly with
        // mappedBounds.
        matrix.mapRect(tempRect, textRectF)

        var isSnappedX = false
        var isSnappedY = false

        val textRectCenterX = tempRect.centerX() + transX
        val containerCenterX = containerData.mappedBounds.centerX()
        // The band is open on both sides. With container center 200, text center 190 and transX 7,
        // the test value 197 lies inside (195, 205), so snapOffsetX becomes 200 - 190 = 10 in
        // place of the requested 7.
        if (textRectCenterX < containerCenterX + 5 && tempRect.centerX() + transX > containerData.mappedBounds.centerX() - 5) {
            snapOffsetX = containerData.mappedBounds.centerX() - tempRect.centerX()
            isSnappedX = true
        } else {
            // Edge snaps set the offset but leave isSnappedX false, so they never trigger
            // onSnapXChanged.
            val leftRectCenterX = tempRect.left + transX
            val leftCenterX = containerData.mappedBounds.left
            if (leftRectCenterX < leftCenterX + 5 && leftRectCenterX > containerData.mappedBounds.left - 5) {
                snapOffsetX = containerData.mappedBounds.left - tempRect.left
            } else {
                val rightRectCenterX = tempRect.right + transX
                val rightCenterX = containerData.mappedBounds.right
                if (rightRectCenterX < rightCenterX + 5 && rightRectCenterX > containerData.mappedBounds.right - 5) {
                    snapOffsetX = containerData.mappedBounds.right - tempRect.right
                } else {
                    // With no snap, the requested translation passes through unchanged.
                    snapOffsetX = transX
                }
            }
        }

        val textRectCenterY = tempRect.centerY() + transY
        val containerCenterY = containerData.mappedBounds.centerY()
        // The vertical axis follows the same order: center, then top, then bottom.
        if (textRectCenterY < containerCenterY + 5 && tempRect.centerY() + transY > containerData.mappedBounds.centerY() - 5) {
            snapOffsetY = containerData.mappedBounds.centerY() - tempRect.centerY()
            isSnappedY = true
        } else {
            val topRectCenterY = tempRect.top + transY
            val topCenterY = containerData.mappedBounds.top
            if (topRectCenterY < topCenterY + 5 && topRectCenterY > containerData.mappedBounds.top - 5) {
                snapOffsetY = containerData.mappedBounds.top - tempRect.top
            } else {
                val bottomRectCenterY = tempRect.bottom + transY
                val bottomCenterY = containerData.mappedBounds.bottom
                if (bottomRectCenterY < bottomCenterY + 5 && bottomRectCenterY > containerData.mappedBounds.bottom - 5) {
                    snapOffsetY = containerData.mappedBounds.bottom - tempRect.bottom
                } else {
                    snapOffsetY = transY
                }
            }
        }

        // Listeners fire only on transitions: entering the center band reports true, staying in it
        // reports nothing, and leaving it reports false.
        if (isSnappedX != wasSnappedX) {
            val snapListener = onSnapXChanged
            snapListener?.invoke(isSnappedX)
        }
        if (isSnappedY != wasSnappedY) {
            val snapListener = onSnapYChanged
            snapListener?.invoke(isSnappedY)
        }

        wasSnappedX = isSnappedX
        wasSnappedY = isSnappedY

        // With a scale of 2, an offset of 10 is returned as 5.
        val uScale = uniformScale(containerData.scratchMatrix)

        return FilterState(
            snapOffsetX / uScale,
            snapOffsetY / uScale
        )
    }
}
