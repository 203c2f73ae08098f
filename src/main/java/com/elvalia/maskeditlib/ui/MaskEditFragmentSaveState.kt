/*
 * Holds the fragment's save progress, which is NONE when no status is given.
 */
package com.elvalia.maskeditlib.ui

data class MaskEditFragmentSaveState(
    val saveStatus: SaveStatus = SaveStatus.NONE
)
