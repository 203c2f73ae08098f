/*
 * On long press, marks the compare tip as shown, but only while no processing runs and the compare
 * state is FIRST_TIME.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.compare.CompareState
import kotlinx.coroutines.flow.first

internal suspend fun FaceLibFragmentViewModel.runLongPress() {
    val uiState = uiStateFlow.first()
    if (uiState.process != null) return

    val currentCompareState = compareStateFlow.first()
    if (currentCompareState != CompareState.FIRST_TIME) return
    compareSource
        .setTipShowed()
}
