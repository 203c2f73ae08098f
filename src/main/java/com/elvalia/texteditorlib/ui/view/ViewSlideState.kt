/*
 * Slide positions that TextControllerView assigns to each style panel's slideState.
 */
package com.elvalia.texteditorlib.ui.view

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
