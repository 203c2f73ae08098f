/*
 * Holds the panel's state in a StateFlow that the UI collects through readOnlyState. Each setter
 * copies the state with one field changed and a fresh random hashCode. isVisible checks the
 * current value with shouldShow without waiting for a collector.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

class RewardedAndPlusViewModel : ViewModel() {

    /**
     * The initial state has an empty module, a count of 0 and is not premium, so shouldShow
     * returns false until setSelectedItemPremium(true) is called.
     */
    private val state = MutableStateFlow(
        RewardedAndPlusViewState(
            moduleName = "",
            proItemCount = 0,
            isSelectedItemPremium = false,
            hashCode = UUID.randomUUID().hashCode()
        )
    )

    val readOnlyState = state.asStateFlow()

    fun isVisible(context: Context?): Boolean {
        return state.value.shouldShow(context)
    }

    /**
     * Only hashCode changes here. The new value is therefore unequal to the old one, and StateFlow
     * emits it, even though every visible field stays the same.
     */
    fun notifyDataChanged() {
        viewModelScope.launch {
            // update retries the copy if another coroutine changes the state at the same moment,
            // so concurrent setters do not overwrite each other's fields.
            state.update {
                it.copy(
                    hashCode = UUID.randomUUID().hashCode()
                )
            }
        }
    }

    fun setModuleName(name: String) {
        viewModelScope.launch {
            state.update {
                it.copy(
                    moduleName = name,
                    hashCode = UUID.randomUUID().hashCode()
                )
            }
        }
    }

    fun setProItemCount(count: Int) {
        viewModelScope.launch {
            state.update {
                it.copy(
                    proItemCount = count,
                    hashCode = UUID.randomUUID().hashCode()
                )
            }
        }
    }

    fun setSelectedItemPremium(isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            state.update {
                it.copy(
                    isSelectedItemPremium = isSelectedItemPremium,
                    hashCode = UUID.randomUUID().hashCode()
                )
            }
        }
    }
}
