/*
 * Models the two inputs the eraser history accepts: a finished erase that yields a new image, or
 * one drawn stroke.
 */
package eraser.history

import com.elvalia.eraserlib.view.data.DrawingData

sealed class EraserAction {

    data class EraseComplete(
        val id: String,
        val imageURL: String,
        val filePath: String,
    ) : EraserAction()

    data class DrawPath(
        val drawingData: DrawingData
    ) : EraserAction()
}
