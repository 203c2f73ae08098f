package com.elvalia.maskeditlib.ui

/**
 * How many strokes can be undone and redone; the toolbar binding enables and tints its undo and
 * redo controls from these counts.
 */
data class UndoRedoCountEvent(val undoCount: Int, val redoCount: Int)
