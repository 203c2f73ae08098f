package com.elvalia.eraserlib.dialog.tutorial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EraserTutorialViewModel(
    private val eraserTutorialDataSource: EraserTutorialPreferences
) : ViewModel() {

    /**
     * Starts as Initial, so observers receive a state before any update.
     */
    private val mutableState = MutableLiveData<EraserTutorialState>(EraserTutorialState.Initial)
    val state: MutableLiveData<EraserTutorialState> = mutableState
}
