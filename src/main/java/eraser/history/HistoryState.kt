/*
 * Snapshot of the current image, with flags for whether undo and redo can act.
 */
package eraser.history

import com.elvalia.eraserlib.history.HistoryItemState

data class HistoryState(
    val currentState: HistoryItemState,
    val canUndo: Boolean,
    val canRedo: Boolean
)
