/*
 * Toggles loadingState by emitting the negation of its value as read when the coroutine runs.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun EditViewModel.notifyRewardedAdClosed() {
    viewModelScope.launch {
        loadingState.emit(loadingState.value.not())
    }
}
