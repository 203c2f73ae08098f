/*
 * Keeps the tutorial dialog's state in LiveData that starts at Initial; state and mutableState
 * refer to the same object, and the preferences source is kept for callers.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EraserTutorialViewModel(
    val tutorialDataSource: EraserTutorialPreferences
) : ViewModel() {

    val mutableState = MutableLiveData<EraserTutorialState>(EraserTutorialState.Initial)
    val state: MutableLiveData<EraserTutorialState> = mutableState
}
