package eraser.history

import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.history.HistoryManagerData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EraserHistoryStore {

    /**
     * replay 1 with DROP_OLDEST means tryEmit never fails. A new collector receives only the
     * latest value.
     */
    val mutableState = MutableSharedFlow<HistoryState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val state = mutableState.asSharedFlow()

    val mutableEffects = MutableSharedFlow<EraserEffect>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effects = mutableEffects.asSharedFlow()

    val historyData = HistoryManagerData()

    fun handleAction(action: EraserAction) {
        when (action) {
            is EraserAction.DrawPath -> {
                // last() throws if historyItemStates is empty.
                val historyItem = historyData.historyItemStates.last()
                val historyItemIndex = historyData.historyItemStates.indexOf(historyItem)
                val currentList =
                    historyItem.drawPathList.toMutableList().apply {
                        add(action.drawingData)
                    }
                // The item is replaced by a copy rather than mutated, so a previously emitted
                // HistoryState keeps its old path list.
                historyData.historyItemStates[historyItemIndex] = historyItem.copy(drawPathList = currentList)

                // A new stroke invalidates anything that could be redone.
                historyData.redoItemStates.clear()
            }

            is EraserAction.EraseComplete -> {
                historyData.historyItemStates.add(
                    HistoryItemState(
                        id = action.id,
                        path = action.filePath,
                        drawPathList = emptyList(),
                    )
                )
                // A finished erase also clears the redo stack.
                historyData.redoItemStates.clear()
            }
        }

        publishState()
    }

    /**
     * This throws if historyItemStates is empty. canUndo checks only the first item's paths.
     */
    fun publishState() {
        mutableState.tryEmit(
            HistoryState(
                currentState = historyData.historyItemStates.last(),
                canUndo = historyData.historyItemStates.first().drawPathList.isNotEmpty(),
                canRedo = historyData.redoItemStates.lastOrNull() != null
            )
        )
    }
}
