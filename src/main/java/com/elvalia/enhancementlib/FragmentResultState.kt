/*
 * Either no result yet (Empty) or a Success carrying one EnhancementFragmentResultAction.
 */
package com.elvalia.enhancementlib

sealed class FragmentResultState {
    object Empty : FragmentResultState()
    data class Success(val action: EnhancementFragmentResultAction) : FragmentResultState()
}
