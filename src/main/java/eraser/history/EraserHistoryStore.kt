/*
 * Keeps an undo/redo history of erased images and the strokes drawn on each, held in a
 * HistoryManagerData with a list of images and a list of redo entries. handleAction records new
 * strokes and images, and undo and redo move strokes and whole images between the two lists. Each
 * of these ends with publishState, which emits a HistoryState snapshot. undo and redo also emit a
 * HistoryFeedback effect before that snapshot. The lists are changed in place, and nothing here
 * synchronizes access to them.
 */
package eraser.history

import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.history.HistoryManagerData
import erasehistory.HistoryFeedback
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EraserHistoryStore {

    /**
     * A replay of one with DROP_OLDEST means tryEmit always succeeds, and a new collector gets
     * only the latest snapshot.
     */
    val mutableState = MutableSharedFlow<HistoryState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val state = mutableState.asSharedFlow()

    /**
     * Effects are replayed like state, so a new collector also receives the last effect again.
     */
    val mutableEffects = MutableSharedFlow<HistoryFeedback>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effects = mutableEffects.asSharedFlow()

    val historyData = HistoryManagerData()

    fun handleAction(action: EraserAction) {
        when (action) {
            is EraserAction.DrawPath -> {
                // last() throws NoSuchElementException on an empty list, so an image must be
                // recorded before any stroke arrives.
                val historyItem = historyData.historyItemStates.last()
                val historyItemIndex = historyData.historyItemStates.indexOf(historyItem)
                val currentList =
                    historyItem.drawPathList.toMutableList().apply {
                        add(action.drawingData)
                    }
                // The current image is replaced by a copy that holds the longer stroke list.
                historyData.historyItemStates[historyItemIndex] = historyItem.copy(drawPathList = currentList)

                // Any new stroke or image clears the redo list, so undone work can no longer be
                // brought back once history moves on.
                historyData.redoItemStates.clear()
            }

            is EraserAction.EraseComplete -> {
                // Each finished erase starts a new image with no strokes, which becomes the
                // current state published below.
                historyData.historyItemStates.add(
                    HistoryItemState(
                        id = action.id,
                        filePath = action.filePath,
                        drawPathList = emptyList(),
                    )
                )
                historyData.redoItemStates.clear()
            }
        }

        publishState()
    }

    fun publishState() {
        // canUndo follows the first image's strokes, the same check undo makes at its start.
        // canRedo is true whenever any redo entry exists.
        mutableState.tryEmit(
            HistoryState(
                currentState = historyData.historyItemStates.last(),
                canUndo = historyData.historyItemStates.first().drawPathList.isNotEmpty(),
                canRedo = historyData.redoItemStates.lastOrNull() != null
            )
        )
    }

    /**
     * Takes back the last stroke of the current image (kept for redo), or, when the image has no
     * strokes left, the last erase itself. The first image with no strokes is never taken back.
     */
    fun undo() {
        val historyItems = historyData.historyItemStates
        // Returns without change while the first image has no strokes, which matches canUndo.
        if (historyItems.first().drawPathList.isEmpty()) return
        val lastState = historyItems.last()
        val lastIndex = historyItems.indexOf(lastState)
        // A lone image without strokes is kept, so the history is never emptied.
        if (historyItems.size == 1 && lastState.drawPathList.isEmpty()) return
        val redoItems = historyData.redoItemStates
        if (lastState.drawPathList.isNotEmpty()) {
            val drawings = lastState.drawPathList
            val drawing = drawings.last()
            // Strokes undone on one image collect in a single redo entry with that image's id,
            // newest undone last. For example, undoing twice from [s1, s2] leaves the redo entry
            // as [s2, s1].
            val redoState = redoItems.firstOrNull { it.id == lastState.id }
            if (redoState == null) {
                redoItems.add(HistoryItemState(lastState.id, lastState.filePath, listOf(drawing)))
            } else {
                redoItems[redoItems.indexOf(redoState)] =
                    redoState.copy(drawPathList = redoState.drawPathList + drawing)
            }
            historyItems[lastIndex] = lastState.copy(drawPathList = drawings.dropLast(1))
            mutableEffects.tryEmit(HistoryFeedback.UndoAreaSelection)
        } else {
            // An image undone whole gets an empty redo entry, unless an entry with its id already
            // holds undone strokes.
            if (redoItems.firstOrNull { it.id == lastState.id } == null) {
                redoItems.add(HistoryItemState(lastState.id, lastState.filePath, emptyList()))
            }
            historyItems.remove(lastState)
            mutableEffects.tryEmit(HistoryFeedback.UndoRemove)
        }
        publishState()
    }

    /** Brings back what the last [undo] took: an erased image first, then its strokes one by one. */
    fun redo() {
        val redoItems = historyData.redoItemStates
        // Works from the newest redo entry; with none, redo does nothing.
        val redoState = redoItems.lastOrNull() ?: return
        val redoIndex = redoItems.indexOf(redoState)
        val historyItems = historyData.historyItemStates
        val lastState = historyItems.last()
        val lastIndex = historyItems.indexOf(lastState)
        val redoDrawings = redoState.drawPathList
        // A different id means the image itself was undone, so it is re-added with no strokes. An
        // entry that still has strokes stays, so later redo calls restore them onto that image.
        if (lastState.id != redoState.id) {
            historyItems.add(HistoryItemState(redoState.id, redoState.filePath, emptyList()))
            if (redoDrawings.isEmpty()) {
                redoItems.removeAt(redoItems.lastIndex)
            }
            mutableEffects.tryEmit(HistoryFeedback.RedoRemove)
        } else {
            if (redoDrawings.isEmpty()) {
                // An entry that matches the current image must carry strokes; otherwise
                // IllegalStateException is thrown.
                throw IllegalStateException("redo item can not have empty path when history and redo items has same image")
            }
            // Takes the entry's last stroke. From the redo entry [s2, s1], s1 is restored first
            // and then s2, which rebuilds [s1, s2].
            historyItems[lastIndex] = lastState.copy(drawPathList = lastState.drawPathList + redoDrawings.last())
            // The entry shrinks by one stroke and is deleted once its final stroke is restored.
            if (redoDrawings.size > 1) {
                redoItems[redoIndex] = redoState.copy(drawPathList = redoDrawings.dropLast(1))
            } else {
                redoItems.removeAt(redoIndex)
            }
            mutableEffects.tryEmit(HistoryFeedback.RedoAreaSelection)
        }
        publishState()
    }
}
