/*
 * A failure is either an EnhancementError from the enhancement use case or any other Exception.
 */
package com.elvalia.enhancementlib

import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

sealed class ErrorState {
    data class EnhancementErrorState(val error: EnhancementError) : ErrorState()
    data class DefaultErrorState(val error: Exception) : ErrorState()
}
