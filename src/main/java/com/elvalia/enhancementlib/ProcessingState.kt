/*
 * Enhancement progress: idle, loading with a percentage, or failed with its error and whether the
 * user is pro.
 */
package com.elvalia.enhancementlib

sealed class ProcessingState {
    class Idle : ProcessingState()
    data class Loading(val progressPercentage: Int) : ProcessingState()
    data class Failed(val errorState: ErrorState, val isUserPro: Boolean) : ProcessingState()
}
