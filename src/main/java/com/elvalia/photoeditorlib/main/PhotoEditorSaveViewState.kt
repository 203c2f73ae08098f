/*
 * Wraps the result of saving the edited bitmap as view state.
 */
package com.elvalia.photoeditorlib.main

import app.result.SaveResult

data class PhotoEditorSaveViewState(
    val bitmapSavingState: SaveResult
)
