package com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.error

/** Why applying a filter to a face failed. */
sealed class ApplyFilterError(message: String?) : Exception(message) {

    class Error(message: String?) : ApplyFilterError(message)

    class ExcessiveUseError(message: String?) : ApplyFilterError(message)
}
