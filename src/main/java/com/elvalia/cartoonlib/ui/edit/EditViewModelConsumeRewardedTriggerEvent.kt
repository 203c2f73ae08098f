/*
 * Emits an empty string into scrollToItemState from a coroutine in viewModelScope, since emit may
 * suspend.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun EditViewModel.consumeRewardedTriggerEvent() {
    viewModelScope.launch {
        scrollToItemState.emit("")
    }
}
