package com.elvalia.eraserlib

import android.view.View
import app.background.adapter.OriginItemViewHolder
import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import eraser.history.HistoryEvent
import eraser.util.EraserTypeMapper
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// actionType selects the target: 0 redo on the eraser, 1 magic image fragment, otherwise the origin item
class RedoClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (actionType) {
            0 -> {
                val fragment = target as EraserFragment
                AnalyticsEventBox.sendEvent(
                    "redoClick",
                    Pair("feature", EraserTypeMapper.toKey(fragment.eraserViewModel.currentEraserType)),
                    Pair("location", "magicEraser")
                )
                val historyStore = fragment.eraserViewModel.historyStore
                // The redo list is checked twice here, and the second check guards the indexing
                // below.
                if (historyStore.historyData.redoItems.lastOrNull() != null) {
                    val historyData = historyStore.historyData
                    if (historyData.redoItems.isNotEmpty()) {
                        val redoItems = historyData.redoItems
                        val redoState = redoItems.last()
                        val redoIndex = redoItems.indexOf(redoState)
                        val historyItems = historyData.historyItems
                        val lastState = historyItems.last()
                        val lastIndex = historyItems.indexOf(lastState)
                        // A different image means the whole image state is restored. The same
                        // image means one drawing is moved back.
                        val isSameImage = lastState.imageId == redoState.imageId
                        val eventFlow = historyStore.eventFlow
                        val redoDrawings = redoState.drawingDataList
                        if (!isSameImage) {
                            // Restore the image state first; its drawings follow on later redos
                            historyItems.add(HistoryItemState(redoState.imageId, redoState.imagePath, emptyList()))
                            // An image-only redo entry has nothing more to restore, so it goes
                            // here. One with drawings stays for later redos.
                            if (redoDrawings.isEmpty()) {
                                redoItems.removeLast()
                            }
                            eventFlow.d(HistoryEvent.RedoImage())
                        } else {
                            val drawings = lastState.drawingDataList
                            // With more than one drawing left, the redo entry stays and keeps the
                            // rest.
                            if (redoDrawings.size > 1) {
                                val drawing = redoDrawings.last()
                                val restoredDrawings = drawings.toMutableList()
                                restoredDrawings.add(drawing)
                                historyItems[lastIndex] = lastState.copy(drawingDataList = restoredDrawings)
                                val remainingRedoDrawings = redoDrawings.toMutableList()
                                remainingRedoDrawings.removeLast()
                                redoItems[redoIndex] = redoState.copy(drawingDataList = remainingRedoDrawings)
                                eventFlow.d(HistoryEvent.RedoDrawing())
                            } else {
                                // If the image matches and the redo entry has no drawings, an
                                // exception is thrown. Image-only entries are expected only for a
                                // different image.
                                if (redoDrawings.size != 1) {
                                    throw IllegalStateException("redo item can not have empty path when history and redo items has same image")
                                }
                                val drawing = redoDrawings.last()
                                val restoredDrawings = drawings.toMutableList()
                                restoredDrawings.add(drawing)
                                historyItems[lastIndex] = lastState.copy(drawingDataList = restoredDrawings)
                                val remainingRedoDrawings = redoDrawings.toMutableList()
                                remainingRedoDrawings.removeLast()
                                redoItems[redoIndex] = redoState.copy(drawingDataList = remainingRedoDrawings)
                                // The last drawing was moved back, so the redo item itself is removed
                                redoItems.removeLast()
                                eventFlow.d(HistoryEvent.RedoDrawing())
                            }
                        }
                        // Observers are notified once, after the history and redo lists are both
                        // updated.
                        historyStore.notifyHistoryChanged()
                    }
                }
            }
            1 -> {
                MagicImageFragment.onSaveClicked(target as MagicImageFragment, it)
            }
            else -> {
                val viewHolder = target as OriginItemViewHolder
                // viewState must be bound before a click, because the !! throws otherwise.
                viewHolder.onItemClicked?.invoke(viewHolder.bindingAdapterPosition, viewHolder.binding.viewState!!)
            }
        }
    }
}
