/*
 * Records a gender for the selected face. With no face selected, it reports an error to the
 * registered listener, if there is one, and returns. Otherwise it logs the choice, stores the
 * gender under that face id and marks the gender-swap tip as shown.
 */
package com.elvalia.facelib.ui

import android.util.Log
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.facelib.ui.edit.EventLogger
import com.elvalia.facelib.util.copyAndMutate
import kotlinx.coroutines.flow.first

internal suspend fun FaceLibFragmentViewModel.runGenderSelect(
    gender: Gender,
) {
    val currentFilter = photoDataSource.data.first()
    // The face id is the key in the gender map, so nothing can be stored without it.
    if (currentFilter.selectedFaceId == null) {
        val throwable = Throwable("EditViewModel : try to change gender but faceId is null")
        // Warn when no error reporter listener has been registered
        if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        val listener = com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener
        listener?.onError(throwable)
        return
    }

    EventLogger.logEventWithData(
        "editGenderChanged",
        "btn" to gender.name.lowercase()
    )

    // Sets this face's entry, replacing any gender chosen for it before.
    photoDataSource.updateData { oldState ->
        oldState.copy(
            selectedGenders = oldState.selectedGenders.copyAndMutate { genders ->
                genders[oldState.selectedFaceId!!] = gender
            }
        )
    }
    genderSwapSource
        .setTipShowed()
}
