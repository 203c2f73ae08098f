/*
 * Runs the view model's gender-select work for each chosen gender, launched in the view model
 * scope so it is tied to the view model's lifetime, not the click.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import kotlinx.coroutines.launch

internal class FaceLibFragmentGenderSelectListener(
    private val receiver: FaceLibFragmentViewModel
) : (Gender) -> Unit {

    /**
     * Processes selected gender swap request asynchronously.
     */
    override fun invoke(gender: Gender) {
        receiver.viewModelScope.launch {
            receiver.runGenderSelect(gender)
        }
    }
}
