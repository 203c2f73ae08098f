/*
 * Builds the tutorial view model by taking the application context from APPLICATION_KEY in the
 * creation extras and wrapping it in EraserTutorialPreferences. If the key is absent, it throws a
 * NullPointerException.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object EraserTutorialViewModelInitializer : (CreationExtras) -> EraserTutorialViewModel {
    override fun invoke(extras: CreationExtras): EraserTutorialViewModel {
        val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext
        val tutorialPreferences = EraserTutorialPreferences(context = application)
        return EraserTutorialViewModel(tutorialPreferences)
    }
}
