/*
 * The save progress values held by MaskEditFragmentSaveState.
 */
package com.elvalia.maskeditlib.ui

enum class SaveStatus {
    NONE, STARTED, SUCCESS, FAILED
}
