package com.elvalia.photoeditorlib.main

/**
 * Whether the editor's progress is showing (history work running); undo and redo are enabled
 * only while it is not.
 */
data class PhotoEditorViewState(val isVisible: Boolean)
