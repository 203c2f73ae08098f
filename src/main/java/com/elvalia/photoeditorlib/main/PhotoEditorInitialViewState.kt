/*
 * Holds the tab configuration the bottom bar starts with, via setInitialViewState.
 */
package com.elvalia.photoeditorlib.main

data class PhotoEditorInitialViewState(
    val tabConfig: PhotoEditorTabConfig
)
