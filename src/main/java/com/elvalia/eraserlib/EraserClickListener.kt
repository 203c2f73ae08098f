/*
 * Routes a click by actionType to an undo step on the eraser history, a color swatch pick or a
 * color item pick. Undo reads the history manager's historyItemStates and redoItemStates lists and
 * changes them in place. It then emits a feedback effect and calls publishState. It acts like a
 * stack: drawings leave the last image state one at a time, newest first. Once that state holds
 * none, the state itself is removed. Redo entries are kept per image id.
 */
package com.elvalia.eraserlib

import android.view.View
import android.widget.Toast
import app.background.adapter.ColorItemViewHolder
import colorpicker.ColorSwatchViewHolder
import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.imagedriplib.R
import erasehistory.HistoryFeedback
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// actionType selects the target: 0 undo on the eraser, 1 color swatch, 2 color item (the paywall's
// branch stands in EraserClickBranches.kt, see there why)
class EraserClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val fragment = target as EraserFragment
                // The analytics event goes out on every undo click, even when the checks below
                // then leave the history unchanged.
                AnalyticsEventBox.sendEvent(
                    "undoClick",
                    Pair("feature", fragment.eraserViewModel.currentEraserType().toKey()),
                    Pair("location", "magicEraser")
                )
                val historyStore = fragment.eraserViewModel.historyManager
                // Undo runs only while the first history state holds at least one drawing; first()
                // needs historyItemStates to be non-empty.
                if (historyStore.historyData.historyItemStates.first().drawPathList.isNotEmpty()) {
                    val historyData = historyStore.historyData
                    val lastState = historyData.historyItemStates.last()
                    val historyItems = historyData.historyItemStates
                    val lastIndex = historyItems.indexOf(lastState)
                    // A lone state with no drawings is the base image and is never removed, so
                    // such a click does nothing.
                    if (historyItems.size != 1 || lastState.drawPathList.isNotEmpty()) {
                        val hasDrawings = lastState.drawPathList.isNotEmpty()
                        val eventFlow = historyStore.mutableEffects
                        val redoItems = historyData.redoItemStates
                        val imagePath = lastState.filePath
                        val imageId = lastState.id
                        if (hasDrawings) {
                            // Move the last drawing of the current image to the redo stack
                            val redoState = redoItems.firstOrNull { item -> item.id == imageId }
                            val drawings = lastState.drawPathList
                            // With no redo entry for this image a new one is started; e.g.
                            // drawings [a, b, c] leave history as [a, b] and redo gains (id, path,
                            // [c]).
                            if (redoState == null) {
                                val drawing = drawings.last()
                                redoItems.add(HistoryItemState(imageId, imagePath, listOf(drawing)))
                                val remainingDrawings = drawings.toMutableList()
                                remainingDrawings.remove(drawing)
                                historyItems[lastIndex] = lastState.copy(drawPathList = remainingDrawings)
                            } else {
                                // An existing redo entry for the image grows at its end: a second
                                // undo from [a, b] gives redo [c, b] and history [a], and redo
                                // later takes b back before c.
                                val redoIndex = redoItems.indexOf(redoState)
                                val drawing = drawings.last()
                                val redoDrawings = redoState.drawPathList.toMutableList()
                                redoDrawings.add(drawing)
                                redoItems[redoIndex] = redoState.copy(drawPathList = redoDrawings)
                                val remainingDrawings = drawings.toMutableList()
                                remainingDrawings.removeLast()
                                historyItems[lastIndex] = lastState.copy(drawPathList = remainingDrawings)
                            }
                            eventFlow.tryEmit(HistoryFeedback.UndoAreaSelection)
                        } else {
                            // No drawings left: drop the image state and keep it for redo
                            if (redoItems.firstOrNull { item -> item.id == imageId } == null) {
                                redoItems.add(HistoryItemState(imageId, imagePath, emptyList()))
                                historyItems.remove(lastState)
                            } else {
                                historyItems.remove(lastState)
                            }
                            eventFlow.tryEmit(HistoryFeedback.UndoRemove)
                        }
                        historyStore.publishState()
                    }
                }
            }
            1 -> {
                val viewHolder = target as ColorSwatchViewHolder
                val binding = viewHolder.binding
                val viewState = binding.mColorPicker
                // A null bound state, or one not marked selectable, shows a toast instead of
                // reporting the click.
                if (viewState != null && viewState.selectable) {
                    viewHolder.onItemClick(viewState)
                } else {
                    Toast.makeText(binding.root.context, R.string.can_not_select_color_drip, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val viewHolder = target as ColorItemViewHolder
                // itemModel!! throws if the holder has no model bound; the optional callback is
                // skipped when null.
                viewHolder.onItemClicked?.invoke(viewHolder.bindingAdapterPosition, viewHolder.binding.itemModel!!)
            }
        }
    }
}
