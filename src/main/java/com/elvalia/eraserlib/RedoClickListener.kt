/*
 * Routes a click by actionType: 0 performs one redo step on the eraser history, and any other
 * value reports an origin item click. Redo takes the last entry of redoItemStates and moves either
 * its image state or its newest drawing back into historyItemStates. It then emits feedback and
 * calls publishState. Entries are taken from the end, so redo replays in reverse the order in
 * which undo stored them.
 */
package com.elvalia.eraserlib

import android.view.View
import app.background.adapter.OriginItemViewHolder
import com.elvalia.eraserlib.history.HistoryItemState
import erasehistory.HistoryFeedback
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// actionType selects the target: 0 redo on the eraser, otherwise the origin item (branch 1, the
// magic image fragment, stands in EraserClickBranches.kt, see there why)
class RedoClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val fragment = target as EraserFragment
                AnalyticsEventBox.sendEvent(
                    "redoClick",
                    Pair("feature", fragment.eraserViewModel.currentEraserType().toKey()),
                    Pair("location", "magicEraser")
                )
                val historyStore = fragment.eraserViewModel.historyManager
                // Beyond the analytics event above, nothing happens when the redo list is empty.
                if (historyStore.historyData.redoItemStates.lastOrNull() != null) {
                    val historyData = historyStore.historyData
                    if (historyData.redoItemStates.isNotEmpty()) {
                        val redoItems = historyData.redoItemStates
                        val redoState = redoItems.last()
                        val redoIndex = redoItems.indexOf(redoState)
                        val historyItems = historyData.historyItemStates
                        val lastState = historyItems.last()
                        val lastIndex = historyItems.indexOf(lastState)
                        val isSameImage = lastState.id == redoState.id
                        val eventFlow = historyStore.mutableEffects
                        val redoDrawings = redoState.drawPathList
                        // A redo entry for an image other than the last history state means that
                        // image was removed. It comes back with no drawings: e.g. redo (id2, [x])
                        // adds (id2, []) and keeps the entry, so the next redo restores x.
                        if (!isSameImage) {
                            // Restore the image state first; its drawings follow on later redos
                            historyItems.add(HistoryItemState(redoState.id, redoState.filePath, emptyList()))
                            // An entry with no drawings is used up once the image is restored.
                            if (redoDrawings.isEmpty()) {
                                redoItems.removeLast()
                            }
                            eventFlow.tryEmit(HistoryFeedback.RedoRemove)
                        } else {
                            val drawings = lastState.drawPathList
                            // With more than one drawing the newest goes back to the image; e.g.
                            // history [a] and redo [c, b] become [a, b] and [c].
                            if (redoDrawings.size > 1) {
                                val drawing = redoDrawings.last()
                                val restoredDrawings = drawings.toMutableList()
                                restoredDrawings.add(drawing)
                                historyItems[lastIndex] = lastState.copy(drawPathList = restoredDrawings)
                                val remainingRedoDrawings = redoDrawings.toMutableList()
                                remainingRedoDrawings.removeLast()
                                redoItems[redoIndex] = redoState.copy(drawPathList = remainingRedoDrawings)
                                eventFlow.tryEmit(HistoryFeedback.RedoAreaSelection)
                            } else {
                                // A same-image redo entry must hold at least one drawing; an empty
                                // one throws.
                                if (redoDrawings.size != 1) {
                                    throw IllegalStateException("redo item can not have empty path when history and redo items has same image")
                                }
                                val drawing = redoDrawings.last()
                                val restoredDrawings = drawings.toMutableList()
                                restoredDrawings.add(drawing)
                                historyItems[lastIndex] = lastState.copy(drawPathList = restoredDrawings)
                                val remainingRedoDrawings = redoDrawings.toMutableList()
                                remainingRedoDrawings.removeLast()
                                redoItems[redoIndex] = redoState.copy(drawPathList = remainingRedoDrawings)
                                // The last drawing was moved back, so the redo item itself is removed
                                redoItems.removeLast()
                                eventFlow.tryEmit(HistoryFeedback.RedoAreaSelection)
                            }
                        }
                        historyStore.publishState()
                    }
                }
            }
            else -> {
                val viewHolder = target as OriginItemViewHolder
                // itemModel!! throws if no model is bound; the callback is skipped when null.
                viewHolder.onItemClicked?.invoke(viewHolder.bindingAdapterPosition, viewHolder.binding.itemModel!!)
            }
        }
    }
}
