package com.elvalia.facecroplib

/**
 * The steps of the face analysis shown on the processing sheet.
 */
sealed class ProcessingState {
    object Idle : ProcessingState()

    data class Progress(val progress: Int) : ProcessingState()

    object Success : ProcessingState()

    object Completed : ProcessingState()

    object Cancelled : ProcessingState()

    sealed class Error : ProcessingState()

    object NoFaceFound : Error()

    object FaceTooSmall : Error()

    object Failed : Error()
}
