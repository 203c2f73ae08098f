package com.elvalia.texteditorlib.sticker

import android.view.MotionEvent
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import kotlin.math.hypot

class StickerTextManager {

    @JvmField
    val textModels = linkedMapOf<Int, TextModel>()

    @JvmField
    var selectedId: Int? = null

    /**
     * Does nothing when no model is selected or the selected id has no model.
     */
    fun setMode(mode: Mode) {
        selectedId?.let {
            textModels[it]?.mode = mode
        }
    }

    fun getSelected() = selectedId?.let { textModels[it] }

    fun isSelected(textModel: TextModel) = selectedId == textModel.textKey

    fun findButtonAt(x: Float, y: Float): ActionButton? {
        val selectedModel = getSelected() ?: return null
        // Buttons are tested in this order and the first hit wins, so where two buttons overlap
        // the earlier one takes the touch.
        return listOf(
            ActionButton.TOP_LEFT,
            ActionButton.TOP_RIGHT,
            ActionButton.BOTTOM_LEFT,
            ActionButton.BOTTOM_RIGHT,
            ActionButton.RIGHT,
            ActionButton.SNAP_CANCEL,
            ActionButton.SNAP_TO_NORMAL
        ).firstOrNull {
            selectedModel.isActionButtonHit(it, x, y)
        }
    }

    fun updateContainerData(containerData: ContainerData, animate: Boolean) {
        textModels.forEach {
            it.value.containerData = containerData
            it.value.updateLayout(containerData, animate)
            it.value.updateActionButtonMatrices()
        }
    }

    // Rotates the selected model by the angle change between the previous and current touch,
    // measured around the model's center in view coordinates.
    fun rotate(motionEvent: MotionEvent) {
        val selectedModel = getSelected() ?: return
        // With no earlier event, the current one stands in, so the first step compares the touch
        // with itself.
        if (selectedModel.lastMotionEvent == null) {
            selectedModel.lastMotionEvent = motionEvent
        }

        val centerX = selectedModel.bounds.centerX()
        val centerY = selectedModel.bounds.centerY()

        val centerPoints = selectedModel.centerPoints.also {
            it[0] = centerX
            it[1] = centerY
        }

        // The center is mapped by the text matrix first and then the user's zoom and pan, as the
        // text is drawn, which puts it in the same coordinates as the touch.
        copyMatrix(selectedModel.textMatrix).also {
            it.postConcat(selectedModel.containerData.scratchMatrix)
            it.mapPoints(centerPoints)
        }

        selectedModel.rotate(
            (-touchAngle(
                selectedModel.lastMotionEvent!!.x,
                selectedModel.lastMotionEvent!!.y,
                centerPoints[0],
                centerPoints[1]
            ) - -touchAngle(
                motionEvent.x,
                motionEvent.y,
                centerPoints[0],
                centerPoints[1]
            )).toFloat()
        )
        // Stored after rotating so the next call measures only the change since this event.
        selectedModel.lastMotionEvent = motionEvent
    }

    // Scales the selected model by the ratio of the current to the previous touch distance
    // from the model's center in view coordinates.
    fun scale(motionEvent: MotionEvent) {
        val selectedModel = getSelected() ?: return
        if (selectedModel.lastMotionEvent == null) {
            selectedModel.lastMotionEvent = motionEvent
        }

        val centerX = selectedModel.bounds.centerX()
        val centerY = selectedModel.bounds.centerY()

        val scaleCenterPoints = selectedModel.scaleCenterPoints.also {
            it[0] = centerX
            it[1] = centerY
        }

        copyMatrix(selectedModel.textMatrix).also {
            it.postConcat(selectedModel.containerData.scratchMatrix)
            it.mapPoints(scaleCenterPoints)
        }

        val newLength =
            hypot((motionEvent.x.toDouble() - scaleCenterPoints[0]), (motionEvent.y.toDouble() - scaleCenterPoints[1]))
        val oldLength = hypot(
            (selectedModel.lastMotionEvent!!.x.toDouble() - scaleCenterPoints[0]),
            (selectedModel.lastMotionEvent!!.y.toDouble() - scaleCenterPoints[1])
        )

        // Touch moving from 100 to 150 px from the center scales by 1.5. If the previous touch sat
        // exactly on the center, the old length is 0 and the ratio is Infinity or NaN.
        selectedModel.scale(
            newLength.toFloat() / oldLength.toFloat(),
            scaleCenterPoints[0],
            scaleCenterPoints[1]
        )
        selectedModel.lastMotionEvent = motionEvent
    }

}

/**
 * The angle, in degrees, of the touch at ([x], [y]) seen from the centre ([centerX], [centerY]).
 */
private fun touchAngle(x: Float, y: Float, centerX: Float, centerY: Float): Double =
    Math.toDegrees(Math.atan2((y - centerY).toDouble(), (x - centerX).toDouble()))
