/*
 * Emits a load state to categoryState in viewModelScope, first keeping a Success bitmap on
 * downloadFactory.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sets cartoon load result.
 */
fun EditViewModel.setCartoonLoadResult(loadState: LoadState) {
    viewModelScope.launch {
        if (loadState is LoadState.Success) {
            val downloadFactoryValue = downloadFactory
            // This is done before emit so collectors see it.
            downloadFactoryValue.cartoonBitmap = loadState.bitmap
        }

        categoryState.emit(loadState)
    }
}
