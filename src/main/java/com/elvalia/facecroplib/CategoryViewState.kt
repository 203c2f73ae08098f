package com.elvalia.facecroplib

/**
 * The steps of the face analysis shown on the processing sheet.
 */
sealed class CategoryViewState {
    object Idle : CategoryViewState()

    data class Progress(val progress: Int) : CategoryViewState()

    object Success : CategoryViewState()

    object Completed : CategoryViewState()

    object Cancelled : CategoryViewState()

    sealed class Error : CategoryViewState()

    object NoFaceFound : Error()

    object FaceTooSmall : Error()

    object Failed : Error()
}
