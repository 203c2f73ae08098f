/*
 * Phases LinearLoadingView reacts to: wait, fill, finish quickly, reset.
 */
package com.elvalia.facelib.ui.common.loading

enum class LinearLoadingState {
    IDLE,
    START,
    ALMOST_READY,
    STOP
}
